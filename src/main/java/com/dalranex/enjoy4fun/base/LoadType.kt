/*
 * Distinguishes a first load, a pull-to-refresh and a load-more request.
 */
package com.dalranex.enjoy4fun.base

enum class LoadType {
    LOAD, PULL_REFRESH,  LOAD_MORE
}

/*
 * Progress states for each kind of load; only the first load has an error state.
 */
package com.dalranex.enjoy4fun.base

enum class LoadingState {
    LOADING, LOADING_FINISH, LOADING_ERROR, // 表示网络初始化
    PULL_REFRESHING, PULL_REFRESHING_FINISH, // 表示下拉刷新
    LOADING_MORE,  LOADING_MORE_FINISH
}

/*
 * EventBus payload posted when the page sends enter- or exit-screen messages.
 */
package com.dalranex.enjoy4fun.event

data class WebScreenEvent(val isEnterScreen: Boolean)

/*
 * String constants naming methods for fullscreen enter and exit, device info, event reporting and
 * cache clearing, plus keys for an event's name and data; the Java class name is fixed to
 * WebEventKt.
 */
@file:JvmName("WebEventKt")

package com.dalranex.enjoy4fun.webview

const val METHOD_ENTER_SCREEN = "enter_fullscreen"

const val METHOD_EXIT_SCREEN = "exit_fullscreen"

const val METHOD_APP_DEVICE_INFO = "app_device_info"

const val METHOD_BI_EVENT = "bi_event"

const val METHOD_FIREBASE_EVENT = "firebase_event"

const val METHOD_CLEAN_WEBVIEW_CACHE = "clean_webview_cache"

const val METHOD_CLEAN_APP_CACHE = "clean_app_cache"

const val KEY_EVENT_NAME = "event_name"

const val KEY_EVENT_DATA = "event_data"

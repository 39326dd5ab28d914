/*
 * Declares the saved advertising ID preference, empty until GameUtils.getGaid stores one.
 */
@file:JvmName("GameUtilsKt")

package com.dalranex.enjoy4fun.utils

import com.game.base.pref.PreferenceProperty

val PREF_GAID = PreferenceProperty("pref_gaid", "")

/*
 * Holds the URL that HomeFragment loads as its home page.
 */
package com.dalranex.enjoy4fun.home

object HomePage {

    val mainPageUrl: String = "https://main.app.example/"

}

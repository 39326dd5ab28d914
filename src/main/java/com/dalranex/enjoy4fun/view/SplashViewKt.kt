package com.dalranex.enjoy4fun.view

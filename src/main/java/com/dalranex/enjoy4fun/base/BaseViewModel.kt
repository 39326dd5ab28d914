/*
 * Base view model holding three LiveData streams, for load progress, errors and a network-error
 * flag. Subclasses post to the protected mutable fields, while screens observe the read-only
 * public views.
 */
package com.dalranex.enjoy4fun.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    protected val _loadState = MutableLiveData<LoadingState>() // 界面状态改变通知类
    val loadState: LiveData<LoadingState> = _loadState

    protected val _errorData = MutableLiveData<RuntimeException>() // 界面状态改变上层处理类
    val errorData: LiveData<RuntimeException> = _errorData

    protected val _networkErrorLiveData = MutableLiveData<Boolean>() // 界面状态改变上层处理类
    val networkErrorLiveData: LiveData<Boolean> = _networkErrorLiveData

    /**
     * Returns true only for the three in-progress states, for example LOADING_MORE; finish states,
     * LOADING_ERROR and a null value (nothing posted yet) all give false.
     */
    protected fun isLoading(): Boolean {
        return _loadState.value == LoadingState.LOADING || _loadState.value == LoadingState.PULL_REFRESHING || _loadState.value == LoadingState.LOADING_MORE
    }
}

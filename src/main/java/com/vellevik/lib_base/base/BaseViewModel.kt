/*
 * Keeps one LiveData of loading states that the show, hide and message methods post to, so they
 * can be called from any thread. The main thread delivers each state to BaseFragment's observer.
 */
package com.vellevik.lib_base.base

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.loadString

open class BaseViewModel:ViewModel() {
    val tag = "ViewModel"

    val loadingState: MutableLiveData<LoadingState> by lazy { createLoadingState() }

    private fun createLoadingState(): MutableLiveData<LoadingState> {
        return MutableLiveData()
    }

    fun hideLoading(){
        // postValue only keeps the latest value, so several posts before the main thread runs
        // collapse into the last one.
        loadingState.postValue(LoadingState.HideLoading)
    }

    fun showLoading(){
        loadingState.postValue(LoadingState.Idle)
    }

    fun showMessageRes(@StringRes res: Int){
        // Resolves the text when called, then follows the same path as showMessage.
        showMessage(loadString(res))
    }

    fun showMessage(msg: String){
        loadingState.postValue(LoadingState.ShowLoading(msg))
    }

}

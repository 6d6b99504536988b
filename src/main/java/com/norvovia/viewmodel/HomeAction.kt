/*
 * Lists the one-shot effects the home screen logic can emit as MviEffect values: opening pages,
 * starting a scan, showing a toast.
 */
package com.norvovia.viewmodel

import markers.MviEffect

sealed interface HomeAction : MviEffect {
    data class OpenH5(val url: String) : HomeAction
    data class OpenAgent(val url: String, val encryId: String?) : HomeAction
    data class NavigateToSettings(val url: String) : HomeAction
    data class StartScan(val region: String) : HomeAction
    data class ShowToast(val msg: String) : HomeAction
}

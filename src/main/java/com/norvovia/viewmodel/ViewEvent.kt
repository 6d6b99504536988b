/*
 * Declares the closed set of intents the home view can send as MviIntent values. Because the
 * interface is sealed, a when over it can be checked for exhaustiveness. Events without parameters
 * are singleton objects, and events that carry data are data classes compared by value.
 */
package com.norvovia.viewmodel

import android.app.Activity

import markers.MviIntent

sealed interface ViewEvent : MviIntent {
    object Init : ViewEvent
    object Dispose : ViewEvent
    object Login : ViewEvent
    data class ScanButtonClick(val region: String) : ViewEvent
    /**
     * Carries a nullable Activity along with the scan text and region, so holding this event also
     * keeps that Activity reachable.
     */
    data class HandleScanResult(
        val scanResult: String,
        val region: String,
        val activity: Activity?
    ) : ViewEvent
    data class BindAgentById(val agentId: String) : ViewEvent
    data class CheckPointsProduct(val activityId: Int) : ViewEvent
    data class VisitVisibilityChanged(val visible: Boolean) : ViewEvent
    object CancelScan : ViewEvent
    object CheckLogin : ViewEvent
    object FetchUserInfo : ViewEvent
    object LoadMenu : ViewEvent
    object Logout : ViewEvent
    object OpenScanner : ViewEvent
    object OpenSettings : ViewEvent
    object Refresh : ViewEvent
    object Resume : ViewEvent
    object SwitchAccount : ViewEvent
    object PageShown : ViewEvent
    object PageHidden : ViewEvent
    object SearchClick : ViewEvent
    object NoticeClick : ViewEvent
    object FooterClick : ViewEvent
    object TopicClick : ViewEvent
    object MenuClick : ViewEvent
    object MoreClick : ViewEvent
    object LoadMore : ViewEvent
    data class SelectItem(val index: Int) : ViewEvent
}

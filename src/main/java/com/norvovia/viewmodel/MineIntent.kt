/*
 * Lists the actions the mine screen accepts: loading, refresh and retry, visibility changes,
 * destination clicks, and opening or dismissing the customer code, customer service, member record
 * and agent center.
 */
package com.norvovia.viewmodel

import com.norvovia.bean.MineDestination
import markers.MviIntent

sealed interface MineIntent : MviIntent {
    data object Load : MineIntent
    data object Refresh : MineIntent
    data object Retry : MineIntent
    data class VisitVisibilityChanged(val visible: Boolean) : MineIntent
    data class DestinationClick(val destination: MineDestination) : MineIntent
    data object OpenCustomerCode : MineIntent
    data object DismissCustomerCode : MineIntent
    data object CustomerServiceClick : MineIntent
    data object DismissCustomerService : MineIntent
    data object AgentCenterClick : MineIntent
    data object ToggleMemberExpanded : MineIntent
    data object OpenMemberRecord : MineIntent
    data object DismissMemberRecord : MineIntent
}

/*
 * Declares the one-shot effects the mine screen can emit: a toast, or navigation to a web,
 * Flutter, agent, drama-center, legacy or scan destination.
 */
package com.norvovia.viewmodel

import markers.MviEffect

sealed interface MineEffect : MviEffect {
    data class ShowToast(val message: String) : MineEffect
    data class OpenH5(val url: String) : MineEffect
    data class OpenFlutter(val url: String) : MineEffect
    data class OpenAgent(val url: String, val encryId: String) : MineEffect
    data class OpenDramaCenterPage(val pageName: String) : MineEffect
    data class OpenLegacyMine(val url: String) : MineEffect
    data object OpenScan : MineEffect
}

/*
 * A titled page section leading to one destination; its id defaults to agent_center.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MineAgentCenterSectionUiModel(
    override val id: String = "agent_center",
    val title: String,
    val destination: MineDestination
) : MinePageSectionUiModel

/*
 * Immutable member-screen state: the flag, both titles and both destinations must be given, while
 * the remaining fields default to empty or null.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MineMemberUiModel(
    val isMember: Boolean,
    val title: String,
    val subTitle: String,
    val expirationTime: String = "",
    val firstMemberTime: String = "",
    val upgradeTips: List<String> = emptyList(),
    val isExpanded: Boolean = false,
    val centerDestination: MineDestination,
    val privilegeDestination: MineDestination,
    val exclusiveName: String? = null,
    val exclusiveStyle: String? = null,
)

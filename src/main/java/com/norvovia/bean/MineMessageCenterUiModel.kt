/*
 * Holds three message-center flags, each true unless the caller passes false.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MineMessageCenterUiModel(
    val enable: Boolean = true,
    val customMsgEnabled: Boolean = true,
    val siteMsgEnabled: Boolean = true
)

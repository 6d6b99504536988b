package com.norvovia.bean

import androidx.compose.runtime.Immutable

/**
 * “我”页面健康随访区域的展示状态。
 */
@Immutable
data class MineHealthFollowInfoUiModel(
    val showAgentInfo: Boolean = false,
    val agentText: String = "",
    val showAgentPhone: Boolean = false,
    val agentPhoneText: String = "",
    val showStoreInfo: Boolean = false,
    val storeText: String = "",
    val storeAddress: String = ""
)

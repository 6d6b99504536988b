package com.norvovia.bean

import androidx.compose.runtime.Immutable

/**
 * open:为true表示【代理中心】标签页开启灰度
 */
@Immutable
data class AgentCenterGrayStatusBean @JvmOverloads constructor(
    val open: Boolean? = null
)

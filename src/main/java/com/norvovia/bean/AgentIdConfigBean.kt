package com.norvovia.bean

/**
 * title:配置导游ID输入框上方的标题字段
 * introGuide:为导游添加的弹窗文案
 * inputPlaceholder:导游ID输入框的hint
 */
data class AgentIdConfigBean @JvmOverloads constructor(
    val title: String? = null,
    val introGuide: String? = null,
    val inputPlaceholder: String? = null,
)

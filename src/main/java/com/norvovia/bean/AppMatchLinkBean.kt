package com.norvovia.bean

/**
 * [zbId] 匹配到的id
 * [link] 链接
 * [linkType] 链接类型
 * [paramGroup] 参数组
 * [paramValue] 参数值
 * [linkQuery] 链接中的参数key
 * [linkAttr] 链接附加属性
 * [ruleType] 平台规则类型
 */
data class AppMatchLinkBean(
    val zbId: String? = null,
    var link: String? = null,
    val linkType: String? = null,
    val paramGroup: String? = null,
    val paramValue: String? = null,
    val linkQuery: String? = null,
    val linkAttr: HistoryTopicBean? = null,
    val ruleType: String? = null
)

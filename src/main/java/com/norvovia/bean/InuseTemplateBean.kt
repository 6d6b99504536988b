package com.norvovia.bean

import com.google.gson.JsonParser

/**
 * 当前使用中的模板数据。
 * 重要字段：
 * - id: 页面 id
 * - tempJson: 模板 JSON
 * - pageBgType / pageBgColor / pageBgImage / pageBgShowType: 页面背景
 */
data class InuseTemplateBean @JvmOverloads constructor(
    val id: String? = null,
    val zbId: String? = null,
    val title: String? = null,
    val tempJson: String? = null,
    val indexType: String? = null,
    val isAdminCreate: Boolean? = null,
    val applyid: Int? = null,
    val tplName: String? = null,
    /** 是否链锁 */
    var isChain: Boolean? = null,
    /** 是否开启链锁设置 */
    var isChainShop: Boolean? = null,
    /** 客服电话 */
    var serviceTel: String? = null,
    /** 二维码名称 */
    var myQRName: String? = null,
    /** 二维码地址 */
    var myQRCode: String? = null,
    /** 页面背景类型 */
    var pageBgType: Int? = null,
    /** 页面背景颜色 */
    var pageBgColor: String? = null,
    /** 页面背景图片 URL */
    var pageBgImage: String? = null,
    /** 图片显示方式 */
    var pageBgShowType: Int? = null,
    /** 原始 attributeDtos 列表 */
    var attributeDtos: List<AttributeDto>? = null
) {
    /**
     * 解析并返回 TOPIC_IS_PV_GLOBAL（attrType==167）字段的 isPv 值。
     * 返回 Boolean?（未配置或解析失败返回 null）。
     *
     * attrVal 为 JSON 对象字符串，解析后读取其中的 isPv。
     */
    fun getTopicIsPvGlobal(): Boolean? {
        return try {
            val attr = attributeDtos?.firstOrNull { it.attrType == 167 } ?: return null
            val raw = attr.attrVal ?: return null
            val element = JsonParser.parseString(raw)
            val obj = if (element.isJsonObject) element.asJsonObject else null
            obj?.get("isPv")?.asBoolean
        } catch (t: Throwable) {
            null
        }
    }

    data class AttributeDto(
        val attrType: Int? = null,
        val attrVal: String? = null,
        val attrName: String? = null
    )
}

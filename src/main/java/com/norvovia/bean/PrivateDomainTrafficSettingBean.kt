/*
 * Immutable data class carrying one set of settings. Every property is nullable and defaults to
 * null, so any subset can be given, and the nested AgentCardDetail follows the same pattern.
 */
package com.norvovia.bean

data class PrivateDomainTrafficSettingBean @JvmOverloads constructor(
    val id: Long? = null,
    val zbId: Long? = null,
    val contactType: Int? = null,
    val contactPhone: String? = null,
    val relatedPage: String? = null,
    val open: Boolean? = null,
    val qrCodeType: String? = null,
    val qrCodeUrl: String? = null,
    val enLeadingWords: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val leadingWords: String? = null,
    val alertActively: Boolean? = null,
    val noticeText: String? = null,
    val consultantSwitch: Boolean? = null,
    val consultantPhone: String? = null,
    val activelyType: Int? = null,
    val detailsPage: Boolean? = null,
    val agentCardDetail: AgentCardDetail? = null,
    val consultantName: String? = null) {
    /**
     * It is a data class, so the outer bean's equality also compares these six card fields by
     * value.
     */
    data class AgentCardDetail @JvmOverloads constructor(
        val cardType: Int? = null,
        val wxName: String? = null,
        val wxId: String? = null,
        val corpId: String? = null,
        val userId: String? = null,
        val phone: String? = null
    )

}

/*
 * Holds nullable technical-support title, image and visibility settings with their defaults, plus
 * a favorite flag.
 */
package com.norvovia.bean

data class MerchantMiniConfig(
    var defaultTechnicalSupportImgUrl: String?,
    var defaultTechnicalSupportTitle: String?,
    var favorite: Boolean?,
    var technicalSupportImgUrl: String?,
    var technicalSupportShow: Int?,
    var technicalSupportTitle: String?
)

package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class SiteInfoModuleBean @JvmOverloads constructor(
    val authStatus: String? = null,
    val logoImg: String? = null,

    val isShowUvPv: String? = null,
    val name: String? = null,
    val submitType: String? = null,
    val focusCount: String? = null,
    val viewCount: String? = null,
    val tplName: String? = null,
    val customType: String? = null,
    val applyId: String? = null,
    val liveSet: LiveSetBean? = null,
    val isFocus: Boolean? = null,
    val roleId: String? = null,
    val domainUrl: String? = null,
) {

    /**
     * Force HTTPS on the domainUrl.
     * Ex: "http://site.example" returns "https://site.example"
     */
    fun getHttpsDomainUrl(): String? {
        if (domainUrl == null) return null

        return if (domainUrl.startsWith("http://")) {
            // Replace the "http://" prefix with "https://"
            "https://" + domainUrl.removePrefix("http://")
        } else {
            // No "http://" prefix, return as is
            domainUrl
        }
    }
}

/*
 * Bundles a zbId, a url and an encrypted uid, each nullable.
 */
package com.norvovia.bean

data class JsGo2AgentCenterBean(
    val zbId: String? = null,
    val url: String? = null,
    val encryptedUid: String? = null,
)

/*
 * Pairs an upgrade status code with its detail, and either may be null.
 */
package com.norvovia.bean

data class UpdateVersionEntity constructor(
        val upgradeStatus: Int? = null,
        val detail: DetailBean? = null
)

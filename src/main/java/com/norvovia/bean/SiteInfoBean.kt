/*
 * Holds an optional version name; the no-argument constructor leaves it null.
 */
package com.norvovia.bean

data class SiteInfoBean @JvmOverloads constructor(
    val versionName: String? = null,
)

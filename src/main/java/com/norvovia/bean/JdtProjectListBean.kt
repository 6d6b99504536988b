/*
 * Wraps a nullable list of recordsBean entries, null when none are given.
 */
package com.norvovia.bean

data class JdtProjectListBean(
    val records: List<recordsBean>? = null
)

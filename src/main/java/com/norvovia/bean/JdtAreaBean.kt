/*
 * Describes one area node with label, numeric value and nested child areas.
 */
package com.norvovia.bean

data class JdtAreaBean(
    val label: String? = null,
    val value: Int? = null,
    val children: List<JdtAreaBean>? = null
)

/*
 * Holds three optional binding settings, each null when not supplied.
 */
package com.norvovia.bean

data class BindRuleSetBean @JvmOverloads constructor(
    val forceBind: Int? = null,
    val crossLiveRoom: Int? = null,
    val bindMode: String? = null,
)

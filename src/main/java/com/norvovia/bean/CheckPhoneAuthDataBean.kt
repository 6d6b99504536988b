/*
 * Carries an optional phone number, null by default.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class CheckPhoneAuthDataBean @JvmOverloads constructor(
    val phone: String? = null,
)

/*
 * Holds one set of renewal details as an immutable value with no logic.
 */
package com.norvovia.bean

/**
 * Every property is nullable and defaults to null, so any subset may be given; isForce stays a
 * String.
 */
data class DetailBean(
    val id: String? = null,
    val renewType: String? = null,
    val version: String? = null,
    val renewTitle: String? = null,
    val renewContent: String? = null,
    val renewAddress: String? = null,
    val renewTerm: String? = null,
    val renewEnviron: String? = null,
    val isForce: String? = null,
    val nowTime: String? = null,
    val md5: String? = null,
    val forceHistoryVer: String? = null,
    val updateBtn: String? = null,
    val auditVersion: Boolean? = null,
    val updateReminder: Int? = null
)

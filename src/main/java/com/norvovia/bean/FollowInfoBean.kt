/*
 * Holds one read-only record of follow and agent details, with store, director flags, phones and a
 * nested store info object. Every field is nullable and defaults to null, so callers can build it
 * from any subset of values.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class FollowInfoBean @JvmOverloads constructor(
    val isAgent: Boolean? = null,
    val showFollowInfo: Boolean? = null,

    val followId: String? = null,
    val agentId: String? = null,
    val followName: String? = null,
    val followShareId: String? = null,
    val agentCategoryId: String? = null,
    val showStoreInfo: Boolean? = null,

    val followStoreId: String? = null,
    val followStoreName: String? = null,
    val agentName: String? = null,
    val followPhone: String? = null,
    val level: String? = null,
    val levelName: String? = null,
    val openStoreDirector: Boolean? = null,
    val openRegionDirector: Boolean? = null,
    val openCompanyDirector: Boolean? = null,
    val storeAddress: String? = null,

    val storeInfo: FollowStoreInfoBean? = null,
    val openAgentCenterAccountLogin: Boolean? = null,
    val generalizeUserId: String? = null,
    val customerOriginPhone: String? = null,
)

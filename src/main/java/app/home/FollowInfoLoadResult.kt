/*
 * Bundles a readiness flag with follow info that may be null.
 */
package app.home

import com.norvovia.bean.FollowInfoBean

data class FollowInfoLoadResult(
    val isReady: Boolean,
    val followInfo: FollowInfoBean?
)

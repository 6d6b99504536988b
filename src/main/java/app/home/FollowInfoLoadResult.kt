package app.home

import com.norvovia.bean.FollowInfoBean

internal data class FollowInfoLoadResult(
    val isReady: Boolean,
    val followInfo: FollowInfoBean?
)

/*
 * Suspend function object returning the FollowInfoBean that DataStoreUtils holds under the
 * "home_follow_info" key, possibly null.
 */
package com.norvovia.viewmodel

import com.norvovia.bean.FollowInfoBean
import com.norvovia.utils.DataStoreUtils
import kotlinx.coroutines.CoroutineScope

class LoadFollowInfo : suspend (CoroutineScope) -> FollowInfoBean? {
    override suspend fun invoke(scope: CoroutineScope): FollowInfoBean? =
        DataStoreUtils.getObject("home_follow_info", FollowInfoBean::class.java)
}

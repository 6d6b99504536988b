/*
 * Suspend function object returning the NativeUserInfoBean that DataStoreUtils holds under the
 * "home_native_user_info" key; the result may be null.
 */
package com.norvovia.viewmodel

import com.norvovia.bean.NativeUserInfoBean
import com.norvovia.utils.DataStoreUtils
import kotlinx.coroutines.CoroutineScope

class LoadNativeUserInfo : suspend (CoroutineScope) -> NativeUserInfoBean? {
    override suspend fun invoke(scope: CoroutineScope): NativeUserInfoBean? =
        DataStoreUtils.getObject("home_native_user_info", NativeUserInfoBean::class.java)
}

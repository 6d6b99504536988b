/*
 * Turns the model's loadUserInfo into a suspend function value that takes a coroutine scope.
 */
package com.norvovia.viewmodel

import com.norvovia.bean.NativeUserInfoBean
import kotlinx.coroutines.CoroutineScope

class UserInfoLoader(
    private val model: NativeHomeViewModel,
) : suspend (CoroutineScope) -> NativeUserInfoBean {
    /**
     * The scope is unused, and the result comes straight from the model.
     */
    override suspend fun invoke(scope: CoroutineScope): NativeUserInfoBean = model.loadUserInfo()
}

/*
 * Binds zbId and userId to the model's fetchUserInfoExtras as a suspend function object; the
 * CoroutineScope argument is not used.
 */
package com.norvovia.viewmodel

import kotlinx.coroutines.CoroutineScope

class MineDataLoader(
    private val model: NativeMineViewModel,
    private val zbId: String,
    private val userId: String
) : suspend (CoroutineScope) -> NativeMineViewModel.UserInfoExtras {

    override suspend fun invoke(scope: CoroutineScope): NativeMineViewModel.UserInfoExtras =
        model.fetchUserInfoExtras(zbId, userId)
}

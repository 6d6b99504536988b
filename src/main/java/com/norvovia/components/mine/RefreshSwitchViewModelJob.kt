/*
 * Suspend function that, when a coroutine runs it, asks the given view model to start its tick
 * subscription.
 */
package com.norvovia.components.mine

import com.norvovia.viewmodel.ShopLiveSwitchViewModel
import kotlinx.coroutines.CoroutineScope

class RefreshSwitchViewModelJob(private val viewModel: ShopLiveSwitchViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.startTickSubscription()
    }
}

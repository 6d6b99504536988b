/*
 * Written as a suspend function type so it can be passed as a coroutine block. invoke collects
 * LiveRoomNotificationUtils.shopSwitchFlow into a ShopSwitchCollector bound to the fragment.
 */
package com.norvovia.ui.web

import app.util2.LiveRoomNotificationUtils
import kotlinx.coroutines.CoroutineScope

class ShopSwitchLoader(
    private val fragment: ShopMainFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LiveRoomNotificationUtils.shopSwitchFlow.collect(ShopSwitchCollector(fragment))
    }
}

/*
 * Suspend task that feeds every value of the shared region flow into a CategoryCollector bound to
 * the given fragment.
 */
package com.norvovia.ui.fragment

import kotlinx.coroutines.CoroutineScope
import app.util2.LiveRoomNotificationUtils

class CategoryCollectorTask(private val fragment: NativeHomeFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        LiveRoomNotificationUtils.zbidFlow.collect(
            CategoryCollector(fragment)
        )
    }
}

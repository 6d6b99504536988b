/*
 * Suspend function that, once started in a coroutine, copies every zbidFlow value into the given
 * Compose title state.
 */
package com.norvovia.components.mine

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import app.util2.LiveRoomNotificationUtils

class CollectTitleLoop(private val titleState: MutableState<String?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends while the flow emits; cancelling the coroutine ends collection.
        LiveRoomNotificationUtils.zbidFlow.collect(TitleStateCollector(titleState))
    }
}

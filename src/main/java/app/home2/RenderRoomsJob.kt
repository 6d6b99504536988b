/*
 * Collects the controller's view model recentRoomsFlow and hands each emitted value to the
 * controller's renderRooms for display.
 */
package app.home2

import kotlinx.coroutines.CoroutineScope

/**
 * 收集最近房间列表并渲染
 */
class RenderRoomsJob(
    private val controller: ShopLiveQuickSwitchController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        controller.viewModel.recentRoomsFlow.collect(controller::renderRooms)
    }
}

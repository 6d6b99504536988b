package com.norvovia.components.mine

import androidx.compose.runtime.MutableState
import com.vellevik.lib_base.bean.LiveItemBean
import com.norvovia.viewmodel.ShopLiveSwitchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Shows at most ten items; on the first non-empty list the switcher is revealed,
// expanded only when there is more than one item.
class LoadLiveItemsJob(
    private val viewModel: ShopLiveSwitchViewModel,
    private val liveItemsState: MutableState<List<LiveItemBean>>,
    private val revealedState: MutableState<Boolean>,
    private val expandedState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.recentRoomsFlow.collectLatest { items: List<LiveItemBean>? ->
            val list = items ?: emptyList()
            if (list.isNotEmpty()) {
                liveItemsState.value = list.take(10)
                if (!revealedState.value) {
                    expandedState.value = list.size > 1
                    revealedState.value = true
                }
            } else {
                liveItemsState.value = emptyList()
            }
        }
    }
}

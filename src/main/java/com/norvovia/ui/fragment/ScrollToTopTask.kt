/*
 * Suspend task that jumps the list to its first item without animation, but only if the UI state
 * read at invocation is not refreshing.
 */
package com.norvovia.ui.fragment

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import app.home.LiveInfoUiState
import kotlinx.coroutines.CoroutineScope

/**
 * 非刷新状态下，将 lazyListState 滚动到顶部
 */
class ScrollToTopTask(
    private val lazyListState: LazyListState,
    private val uiState: State<LiveInfoUiState>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = uiState.value
        if (!state.isRefreshing) {
            lazyListState.scrollToItem(0)
        }
    }
}

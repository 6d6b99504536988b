/*
 * Suspend task that reads the UI state once when invoked and passes its in-use template to
 * PopupStateHolder, without observing later changes.
 */
package com.norvovia.ui.fragment

import androidx.compose.runtime.State
import app.home.LiveInfoUiState
import kotlinx.coroutines.CoroutineScope
import app.scan.PopupStateHolder

class NativeHomeDataLoader(private val uiState: State<LiveInfoUiState>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = uiState.value
        PopupStateHolder.update(state.inuseTemplateBean)
    }
}

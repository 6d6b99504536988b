/*
 * Compose dispose result that cancels the given job when its effect leaves composition.
 */
package com.norvovia.components.mine

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.Job

class MineQuickSwitchComponentMineQuickSwitchComponentLambdaInlinedOnDisposeClosure19x0x1(private val job: Job) : DisposableEffectResult {
    override fun dispose() {
        job.cancel()
    }
}

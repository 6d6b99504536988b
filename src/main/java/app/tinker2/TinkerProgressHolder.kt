/*
 * Holds the current patch progress in a StateFlow for collectors to observe, and exposes it only
 * as a read-only view. Every update, including reset and clearProgressState, logs the state's
 * class name and stores a new ForcedRefresh wrapper.
 */
package app.tinker2

import app.core.ForcedRefresh
import app.util2.Logger2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import tinker.ProgressState

object TinkerProgressHolder {
    const val TAG = "ProgressTinker===>"
    private val progressFlow: MutableStateFlow<ForcedRefresh<ProgressState>> =
        MutableStateFlow(ForcedRefresh(ProgressState.Idle))
    val progressState: StateFlow<ForcedRefresh<ProgressState>> = progressFlow.asStateFlow()

    /**
     * 更新进度
     * @param progress 需要更新的信息
     */
    fun updateProgress(progress: ProgressState = ProgressState.Idle) {
        Logger2.log(TAG, "updateTPState: ${progress.javaClass.simpleName}")
        progressFlow.value = ForcedRefresh(progress)
    }

    fun reset() = updateProgress()

    fun clearProgressState() = updateProgress()

    // 手动检查补丁，返回是否发现并开始处理新补丁
    suspend fun checkUpgrade(): Boolean {
        // run() executes synchronously before the state is read. The result is therefore true if
        // this run, or any earlier update that was never reset, left the state other than Idle.
        TinkerUpdateCheck(0).run()
        return progressState.value.getPayload() != ProgressState.Idle
    }
}

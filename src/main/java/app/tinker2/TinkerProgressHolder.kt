package app.tinker2

import app.core.ForcedRefresh
import app.util2.Logger2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object TinkerProgressHolder {
    const val TAG = "ProgressTinker===>"
    private val progressFlow: MutableStateFlow<ForcedRefresh<ApiData>> =
        MutableStateFlow(ForcedRefresh(IdleTinkerProgress))
    val progressState: StateFlow<ForcedRefresh<ApiData>> = progressFlow.asStateFlow()

    /**
     * 更新进度
     * @param progress 需要更新的信息
     */
    fun updateProgress(progress: ApiData = IdleTinkerProgress) {
        Logger2.log(TAG, "updateTPState: ${progress.javaClass.simpleName}")
        progressFlow.value = ForcedRefresh(progress)
    }
}

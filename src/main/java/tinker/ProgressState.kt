/*
 * Models patch states: idle, progress with an integer, done, fail and Os.
 */
package tinker

// 热更新补丁进度
sealed class ProgressState {
    data object Idle : ProgressState()
    data class Progress(val progress: Int) : ProgressState()
    data object Done : ProgressState()
    data object Fail : ProgressState()
    data object Os : ProgressState()
}

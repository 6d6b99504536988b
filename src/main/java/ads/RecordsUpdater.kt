/*
 * Reports drama watch progress after a delay and broadcasts each reported record. startUpdate
 * cancels any pending job, waits the configured report time on the IO dispatcher, and then uploads
 * only if the job is still active and the user is logged in. cancelUpdate stops the pending job.
 */
package ads

import api.PangolinManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.util2.Logger2
import app.util2.VzanSPUtils
import vzan.live.chuan_shan_jia.bean.UpdateRecordsBean

object RecordsUpdater {

    const val TAG = "PangolinRecordsUpdate ==>"

    private val recordsFlowLazy = lazy {  createRecordsFlow()  }

    private fun createRecordsFlow(): MutableSharedFlow<UpdateRecordsBean> {
        return MutableSharedFlow<UpdateRecordsBean>()
    }

    fun getRecordsFlow() = recordsFlowLazy.value

    /**
     * Holds only the latest job, so each startUpdate call replaces and cancels the previous
     * pending report.
     */
    var updateJob: Job? = null

    fun cancelUpdate() {
        Logger2.d(TAG, "cancelUpdateRecords")
        updateJob?.cancel()
    }

    /**
     * 更新剧集播放记录
     */
    fun startUpdate(dramaId: Long, episode: Int) {
        Logger2.d(TAG, "doUpdateRecords dramaId = $dramaId, episode = $episode")
        updateJob?.cancel()
        updateJob = CoroutineScope(Dispatchers.IO).launch {
            val sign = PangolinLoginUtils.sign
            // Falls back to 8 seconds when no sign is held. A value of 5 waits 5000 ms, while zero
            // or a negative value waits 80 seconds.
            val watchReportTime = sign?.watchReportTime ?: 8
            Logger2.d(
                TAG,
                "doUpdateRecords dramaId = $dramaId, episode = $episode, watchReportTime = $watchReportTime"
            )
            if (watchReportTime <= 0) {
                delay(80000L)
            } else {
                delay(watchReportTime * 1000L)
            }
            Logger2.d(
                TAG,
                "doUpdateRecords dramaId = $dramaId, episode = $episode, watchReportTime = $watchReportTime isActive = $isActive"
            )
            // Skips the upload if the job was cancelled during the wait.
            if (!isActive) {
                return@launch
            }
            Logger2.d(
                TAG,
                "doUpdateRecords dramaId = $dramaId, episode = $episode, watchReportTime = $watchReportTime isActive = $isActive isLogin = ${VzanSPUtils.isLoggedIn()}"
            )
            if (!VzanSPUtils.isLoggedIn()) {
                return@launch
            }
            val recordsBean = UpdateRecordsBean(dramaId, episode)
            val recordsRet = PangolinManager.uploadRecords(recordsBean)
            val isSuccess = recordsRet.isSuccess
            Logger2.d(
                TAG,
                "doUpdateRecords dramaId = $dramaId, episode = $episode, watchReportTime = $watchReportTime isActive = $isActive isSuccess = $isSuccess"
            )
            // Emitted even when isSuccess is false. With no replay buffer, emit suspends until
            // current subscribers take the record, and the record is dropped if there are none.
            getRecordsFlow().emit(recordsBean)
        }
    }
}

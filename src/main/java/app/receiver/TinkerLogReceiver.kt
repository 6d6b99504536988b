/*
 * Receives broadcasts with the TINKER_LOG action, logs each usable event and passes it to
 * LogUploadInfoUtils.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util2.Logger2
import com.norvovia.uploadtool.LogUploadInfoUtils

/**
 * 接收热修复日志事件并上报的广播接收者
 */
class TinkerLogReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_TINKER_LOG = "com.tinker.broadcast_receiver.TINKER_LOG"
        const val EXTRA_EVENT_TYPE = "eventType"
        const val EXTRA_LOG_MSG = "logMsg"
        const val TAG = "TinkerLogTinker===>"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == ACTION_TINKER_LOG) {
            val eventType = intent.getIntExtra(EXTRA_EVENT_TYPE, 0)
            // A missing eventType reads as 0, so non-positive types are dropped, and so are null
            // or whitespace-only messages. The uploaded message is the trimmed text.
            if (eventType > 0) {
                val logMsg = intent.getStringExtra(EXTRA_LOG_MSG) ?: return
                val msg = logMsg.trim().toString()
                if (msg.isEmpty()) return
                Logger2.d(TAG, "eventType = ${eventType},msg = $msg")
                LogUploadInfoUtils.uploadInfo(eventType, msg)
            }
        }
    }
}

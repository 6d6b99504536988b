/*
 * Waits 500 ms, reads the trimmed clipboard text and, if there is any, saves it with
 * VzanSPUtils.setH5TopicLive. It then shows the text in a topic dialog on the top activity when
 * that activity is a FragmentActivity.
 */
package com.norvovia.utils

import androidx.fragment.app.FragmentActivity
import app.util2.ActivityManager2
import app.util2.ClipboardReader
import app.util2.Logger2
import app.util2.VzanSPUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope

/**
 * 获取剪切板数据
 */
internal class IntentUtilsGetClipboardDataClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(500)
        val content = ClipboardReader.readText(true)?.trim()
        Logger2.debug(IntentUtils.TAG, "getClipboardData content = $content")
        // Text that is only whitespace trims to empty and returns here, before anything is saved.
        if (content.isNullOrEmpty()) return
        //保存剪切板内容
        VzanSPUtils.setH5TopicLive(content)
        try {
            var currentActivity = ActivityManager2.getTopActivity()
            // A finishing or destroyed top activity gets one more chance, after another 1500 ms.
            // If it is still gone, no dialog is shown.
            if (currentActivity.isFinishing || currentActivity.isDestroyed
            ) {
                delay(1500)
                currentActivity = ActivityManager2.getTopActivity()
                if (currentActivity.isFinishing || currentActivity.isDestroyed
                ) {
                    return
                }
            }

            Logger2.debug(IntentUtils.TAG, "getClipboardData content = ${currentActivity is FragmentActivity} " )

            if (currentActivity is FragmentActivity) {
                IntentUtils.showH5TopicInDialog(currentActivity.supportFragmentManager, content)
            }
        } catch (e: Exception) {
            Logger2.info(IntentUtils.TAG, "getClipboardData content = $content e = ${e.message}")
        }
    }
}

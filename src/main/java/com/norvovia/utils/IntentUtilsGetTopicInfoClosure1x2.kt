/*
 * Shows a cancelable "network busy" dialog on the given activity. Its refresh button calls
 * IntentUtils.getTopicInfo again with the same topic id, url and isGray flag, which retries the
 * lookup.
 */
package com.norvovia.utils

import android.app.Activity
import app.core.AppInitializer
import com.vellevik.lib_base.base.MsgDialog
import com.vellevik.lib_res.R
import kotlinx.coroutines.CoroutineScope

internal class IntentUtilsGetTopicInfoClosure1x2(
    private val context: Activity,
    private val topicId: String,
    private val url: String?,
    private val isGray: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing is shown on an activity that is already finishing.
        if (!context.isFinishing) {
            MsgDialog.showCustom(
                context,
                width = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600),
                title = "提示",
                message = "您的网络繁忙，请检查网络设置后刷新",
                cancelText = "取消",
                onCancelClick = {
                },
                confirmText = "刷新",
                onConfirmClick = {
                    IntentUtils.getTopicInfo(context, topicId, url.orEmpty(), isGray)
                },
                cancelable = true,
                canceledOnTouchOutside = true
            )
        }
    }
}

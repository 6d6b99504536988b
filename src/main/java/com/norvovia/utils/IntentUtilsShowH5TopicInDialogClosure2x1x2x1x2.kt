/*
 * Shows an H5TopicInDialog on the given FragmentManager, built from the bean's linkAttr, the topic
 * URL and the zbId, tagged with the dialog's simple class name.
 */
package com.norvovia.utils

import androidx.fragment.app.FragmentManager
import com.norvovia.bean.AppMatchLinkBean
import com.norvovia.dialog.H5TopicInDialog
import kotlinx.coroutines.CoroutineScope

internal class IntentUtilsShowH5TopicInDialogClosure2x1x2x1x2(
    private val bean: AppMatchLinkBean,
    private val topicUrl: String,
    private val manager: FragmentManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With a null linkAttr no dialog is shown and the closure returns.
        bean.linkAttr?.let {
            H5TopicInDialog.newInstance(it, topicUrl, bean.zbId)
                .show(manager, H5TopicInDialog::class.java.simpleName)
        }
    }
}

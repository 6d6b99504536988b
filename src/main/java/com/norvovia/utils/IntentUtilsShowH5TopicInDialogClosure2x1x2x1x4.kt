/*
 * Saves the bean's zbId, then, if the bean has a link, calls IntentUtils.startAgentActivity on the
 * activity currently on top, with that link and VzanSPUtils.getEncryId(). A null link stops after
 * saving.
 */
package com.norvovia.utils

import app.util2.ActivityManager2
import app.util2.VzanSPUtils
import com.norvovia.bean.AppMatchLinkBean
import kotlinx.coroutines.CoroutineScope

internal class IntentUtilsShowH5TopicInDialogClosure2x1x2x1x4(
    private val bean: AppMatchLinkBean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        IntentUtils.saveZbId(bean)
        bean.link?.let { link ->
            val currentActivity = ActivityManager2.getTopActivity()
            IntentUtils.startAgentActivity(currentActivity, link, VzanSPUtils.getEncryId())
        }
    }

}

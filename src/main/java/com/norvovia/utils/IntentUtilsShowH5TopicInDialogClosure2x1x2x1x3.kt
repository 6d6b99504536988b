/*
 * Saves the bean's zbId through IntentUtils; when the bean has a link, it then passes that link
 * and the bean to invokeScanAppCode.
 */
package com.norvovia.utils

import com.norvovia.bean.AppMatchLinkBean
import kotlinx.coroutines.CoroutineScope

internal class IntentUtilsShowH5TopicInDialogClosure2x1x2x1x3(
    private val bean: AppMatchLinkBean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        IntentUtils.saveZbId(bean)
        bean.link?.let { link ->
            IntentUtils.invokeScanAppCode(link, bean)
        }
    }
}

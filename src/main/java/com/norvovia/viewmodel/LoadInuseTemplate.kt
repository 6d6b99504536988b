/*
 * Suspend function object returning the InuseTemplateBean that DataStoreUtils holds under the
 * "inuse_template_bean" key; the result may be null.
 */
package com.norvovia.viewmodel

import com.norvovia.bean.InuseTemplateBean
import com.norvovia.utils.DataStoreUtils
import kotlinx.coroutines.CoroutineScope

class LoadInuseTemplate : suspend (CoroutineScope) -> InuseTemplateBean? {
    override suspend fun invoke(scope: CoroutineScope): InuseTemplateBean? =
        DataStoreUtils.getObject("inuse_template_bean", InuseTemplateBean::class.java)
}

/*
 * Shows an H5TopicInDialog on the hosting activity for each emitted history topic.
 */
package com.norvovia.ui.web

import com.norvovia.bean.HistoryTopicBean
import com.norvovia.dialog.H5TopicInDialog
import kotlinx.coroutines.flow.FlowCollector

internal class HistoryTopicCollector(
    private val fragment: BaseWebViewFragment<*, *>
) : FlowCollector<HistoryTopicBean> {
    override suspend fun emit(bean: HistoryTopicBean) {
        val url = bean.url
        // A bean with a null URL has nothing to open, so no dialog is shown for it.
        if (url != null) {
            H5TopicInDialog.newInstance(bean, url)
                .show(
                    fragment.requireActivity().supportFragmentManager,
                    "H5TopicInDialog"
                )
        }
    }
}

/*
 * Opens an H5TopicInDialog in the hosting activity for each selected topic a flow emits, tagged
 * "H5TopicInDialog" in the activity's fragment manager.
 */
package com.norvovia.ui.web.tbs

import com.norvovia.bean.HistoryTopicBean
import com.norvovia.dialog.H5TopicInDialog
import kotlinx.coroutines.flow.FlowCollector

/**
 * 话题选中事件处理
 */
class TopicDialogCollector(private val fragment: BaseTbsWebViewFragment<*, *>) :
    FlowCollector<HistoryTopicBean> {

    override suspend fun emit(value: HistoryTopicBean) {
        onTopicSelected(value)
    }

    /**
     * 处理话题选择事件
     */
    private suspend fun onTopicSelected(bean: HistoryTopicBean) {
        // A topic without a url is skipped and nothing is shown.
        val url = bean.url ?: return
        H5TopicInDialog.newInstance(bean, url).show(
            fragment.requireActivity().supportFragmentManager,
            "H5TopicInDialog"
        )
    }

}

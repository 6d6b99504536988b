/*
 * Holds state for a topic live web page and decides whether live-record protection applies to its
 * topics. loadLiveRecordProtect maps pageUrl to topic ids, fetches their attributes with
 * LIVE_TYPE_ID as the version, and emits the result on protectFlow.
 */
package com.norvovia.viewmodel

import androidx.lifecycle.viewModelScope
import app.api.RemoteApi
import com.vellevik.lib_base.base.BaseViewModel
import com.norvovia.bean.AppPlayerTopicInfoBean
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.bean.TopicAttrBean
import com.norvovia.utils.WebViewConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.util2.LiveRoomNotificationUtils

class H5TopicLiveViewModel : BaseViewModel() {
    val applyInsetsFlow by lazy { MutableSharedFlow<ApplyWindowInsetsBean>() }

    var pageUrl: String? = ""

    var topicId: String? = null

    var topicInfo: AppPlayerTopicInfoBean? = null

    /**
     * replay = 1 keeps the last result, so a collector that subscribes after the request finishes
     * still receives it.
     */
    val protectFlow by lazy { MutableSharedFlow<Boolean>(replay = 1) }

    fun loadLiveRecordProtect() {
        viewModelScope.launch {
            var protect = false
            val topicIds = WebViewConfig.getTopicIdByPageUrl(pageUrl ?: "")
            // With no topic ids nothing is emitted, so protectFlow keeps any earlier value.
            if (topicIds.isEmpty()) {
                return@launch
            }
            val zhuboId = LiveRoomNotificationUtils.loadFirstZbid()
            val fetchTopicAttrsResponse = RemoteApi.fetchTopicAttrs(
                zhuboId,
                topicIds,
                version = LIVE_TYPE_ID,
            )
            if (fetchTopicAttrsResponse.isSuccess) {
                // Protection is on when any attribute value is "1"
                fetchTopicAttrsResponse.getDataBean()?.apply {
                    protect = this.any { it.attrVal == "1" }
                }
            }
            // A failed request or null data emits false.
            protectFlow.emit(protect)
        }
    }

    var liveRecordProtect: Boolean? = true

    var protectSetting = true

    companion object {
        const val LIVE_TYPE_ID = "1332"
    }
}

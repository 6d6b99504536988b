/*
 * Holds small callbacks for the home screen. Three suspend actions refresh the room domain, check
 * for a new version and refresh the token. Three flow collectors call into HomeActivity and its
 * view model on room switches, refresh ticks and topic history entries.
 */
package com.norvovia.ui

import app.api.RemoteApi
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.dialog.H5TopicInDialog
import com.norvovia.utils.VersionUpdateUtils
import com.norvovia.utils.WXTokenHelper
import com.vellevik.lib_base.bean.ShopSwitchBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// 获取当前直播间的域名
class DomainFetchAction : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val params = HashMap<String, String>()
        // Without a stored room id the request goes out with no zbId.
        LiveRoomNotificationUtils.loadFirstZbid()?.let { params["zbId"] = it }
        // The domain is stored only for a successful response with data; otherwise the previous
        // domain stays.
        RemoteApi.postString(params)?.takeIf { it.isSuccess }?.dataObj?.let { VzanSPUtils.setDomainUrl(it) }
    }
}

class VersionCheckAction : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = VersionUpdateUtils.checkHasNewVersion(false)
}

class AutoUpdateTokenAction : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        WXTokenHelper.autoUpdateToken()
    }
}

// 切换直播间后重新检查配置
class ShopSwitchCollector(private val activity: HomeActivity) : FlowCollector<ShopSwitchBean?> {
    /**
     * The emitted value is ignored; each emission asks the view model to refresh, and
     * refreshIfChanged decides.
     */
    override suspend fun emit(value: ShopSwitchBean?) = activity.viewModel.refreshIfChanged()
}

// 当前直播间未开启推送时提示订阅
class RefreshTickCollector(private val activity: HomeActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False ticks do nothing; true shows the push prompt for the first stored room.
        if (value) activity.viewModel.showPushDialog(activity, LiveRoomNotificationUtils.loadFirstZbid())
    }
}

class TopicDialogCollector(private val activity: HomeActivity) : FlowCollector<HistoryTopicBean> {
    override suspend fun emit(value: HistoryTopicBean) {
        // Entries without a URL are dropped silently.
        val url = value.url ?: return
        H5TopicInDialog.newInstance(value, url).show(activity.supportFragmentManager, "H5TopicInDialog")
    }
}

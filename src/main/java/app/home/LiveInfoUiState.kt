package app.home

import androidx.compose.runtime.Immutable
import com.norvovia.bean.DataBean
import com.norvovia.bean.FollowInfoBean
import com.norvovia.bean.GeneralizeruleBean
import com.norvovia.bean.InuseTemplateBean
import com.norvovia.bean.LiveRoomInfoBean
import com.norvovia.bean.NativeUserInfoBean
import com.norvovia.bean.SiteInfoModuleBean
import com.norvovia.bean.TempJsonBean
import markers.MviState

/**
 * 直播信息页 UI 状态。
 */
@Immutable
data class LiveInfoUiState(
    val avatarUrl: String = "",
    val title: String = "",
    val userCount: String = "",
    val hotCount: String = "",
    val isFollowed: Boolean = false,
    val isOfficial: Boolean = false,
    val isVerified: Boolean = false,
    val isLoading: Boolean = false,
    val isContentReady: Boolean = false,
    val isRefreshing: Boolean = false,
    val inuseTemplateBean: InuseTemplateBean? = null,
    val tempJsonList: List<TempJsonBean> = emptyList(),
    val siteInfo: SiteInfoModuleBean? = null,
    val liveRoomInfo: LiveRoomInfoBean? = null,
    val themeColor: String? = null,
    val versionName: String? = null,
    val agentBindViewData: DataBean? = null,
    val showAgentBindView: Boolean = false,
    val isBindingAgentById: Boolean = false,
    val followInfo: FollowInfoBean? = null,
    val isFollowInfoReady: Boolean = false,
    val storeIsProtected: Boolean = false,
    val isMember: Boolean = false,
    val isMemberChecked: Boolean = false,
    val memberPopupShowRequestVersion: Int = 0,
    val generalizeRule: GeneralizeruleBean? = null,
    val showBindActionSheet: Boolean = false,
    val showBindAgentIdPopup: Boolean = false,
    val zbid: String? = null,
    val pageBgType: Int = 0,
    val pageBgColor: String = "#f8f9fa", // 默认灰色
    val pageBgImage: String = "",
    val pageBgShowType: Int = 0,
    val mNativeUserInfoBean: NativeUserInfoBean? =null,
    val topicTitle: String? = null,
    val topicText: String? = null,
    val showSearchResult: Boolean = false,
    val scrollToTop: Int = 0,
    val provinceList: List<String> = emptyList(),
    val cityList: List<String> = emptyList(),
    val provinceId: String? = null,
    val regionName: String? = null,
    val province: String? = null,
    val city: String? = null,
    val shopNotice: String? = null,
    val pendingSearch: Boolean = false,
    val pendingNotice: Boolean = false,
    val pendingFooter: Boolean = false,
    val dividerList: List<TempJsonBean> = emptyList(),
    val cpcInfo: DataBean? = null,
    val blockIds: List<String> = emptyList(),
) : MviState

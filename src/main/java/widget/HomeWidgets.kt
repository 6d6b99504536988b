/*
 * Builds the home screen in Compose from template blocks. HomeContent stacks the top bar, an
 * optional scrolling notice and a pull-to-refresh list whose rows HomeBlock maps by each block's
 * type to a component. It calls onLoadMore when the last row composes and floats an image ad over
 * the bottom-right corner. HomeOverlay draws the bottom menu, member popup and QR popup host once
 * content has loaded. HomePlaceholder is a white screen showing a spinner while refreshing.
 */
package widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.home.LiveInfoUiState
import app.util2.VzanSPUtils
import com.norvovia.bean.DataBean
import com.norvovia.bean.FollowInfoBean
import com.norvovia.bean.InuseTemplateBean
import com.norvovia.bean.SiteInfoModuleBean
import com.norvovia.bean.TempJsonBean
import com.norvovia.components.ComHotzonesComponent
import com.norvovia.components.ComVideoComponent
import com.norvovia.components.NativeHomeTopComponent
import com.norvovia.components2.AnnouncementComponent
import com.norvovia.components2.AnnouncementMarqueeText
import com.norvovia.components2.BottomQrcodePopupHost
import com.norvovia.components2.ComNavigationComponent
import com.norvovia.components2.ImageAdsComponent
import com.norvovia.components2.LiveTopicsComponents
import com.norvovia.components2.MemberPopup
import com.norvovia.components2.SearchComponent
import com.norvovia.components2.SwipeComponent
import com.norvovia.components2.UserAgentStoreComponent
import com.norvovia.utils.ColorUtils

/** 首页主体：顶栏、店铺公告、下拉刷新的模板组件列表（到底加载更多）与悬浮球。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeContent(
    blocks: List<TempJsonBean>, floatingBall: TempJsonBean?, inuseTemplate: InuseTemplateBean?,
    siteInfo: SiteInfoModuleBean?, isRefreshing: Boolean, topicText: String?, showSearchResult: Boolean,
    scrollToTop: Int, pullToRefreshState: PullToRefreshState, lazyListState: LazyListState, themeColor: Color,
    provinceList: List<String>, cityList: List<String>, provinceId: String?, zbid: String?, regionName: String?,
    province: String?, city: String?, followInfo: FollowInfoBean?, onRefresh: () -> Unit, onLoadMore: () -> Unit,
    onScan: () -> Unit, onShopSwitch: () -> Unit, onMore: () -> Unit, onItemSelect: (Int) -> Unit, shopNotice: String?
) {
    Box(Modifier.fillMaxSize().background(ColorUtils.parseColor(inuseTemplate?.pageBgColor, Color(0xFFF8F9FA)))) {
        Column(Modifier.fillMaxSize()) {
            // When present, the region name takes the title's place over the template title.
            NativeHomeTopComponent(
                title = regionName ?: inuseTemplate?.title, showScan = true, showSwitchLive = true,
                onScan = onScan, onSwitchLive = onShopSwitch
            )
            if (!shopNotice.isNullOrBlank()) AnnouncementMarqueeText(shopNotice, themeColor)
            // weight(1f) gives the list all the height left below the top bar and notice, so it
            // scrolls inside the column instead of stretching it.
            PullToRefreshBox(isRefreshing, onRefresh, Modifier.weight(1f), pullToRefreshState) {
                LazyColumn(Modifier.fillMaxSize(), lazyListState) {
                    // The last row starts an effect keyed on blocks.size. With 12 blocks, row 11
                    // calls onLoadMore; once the list grows to 20, row 19 calls it. Scrolling that
                    // row out of the viewport and back may recompose it and call onLoadMore again.
                    itemsIndexed(blocks) { index, block ->
                        if (index == blocks.lastIndex) LaunchedEffect(blocks.size) { onLoadMore() }
                        HomeBlock(block, zbid, followInfo)
                    }
                }
            }
        }
        // Drawn last inside the Box, the floating ad sits above the list. Nothing is drawn when
        // the ball or its data is null.
        floatingBall?.data?.let { ImageAdsComponent(it, modifier = Modifier.align(Alignment.BottomEnd)) }
    }
}

@Composable
private fun HomeBlock(block: TempJsonBean, zbid: String?, followInfo: FollowInfoBean?) {
    // A block with null data renders nothing, including agentStore, which reads only followInfo.
    val data = block.data ?: return
    val url = VzanSPUtils.getDomainUrl()
    // Types not listed render nothing. Only topicList reads zbid, and only search passes the
    // block's id.
    when (block.type) {
        "search" -> SearchComponent(data, url, block.id)
        "swipe" -> SwipeComponent(data, url)
        "notice" -> AnnouncementComponent(data)
        "navigation" -> ComNavigationComponent(data)
        "hotzones" -> ComHotzonesComponent(data)
        "video" -> ComVideoComponent(data)
        "imageAds" -> ImageAdsComponent(data)
        "topicList" -> LiveTopicsComponents.topicLinkCard(data, url, zbid)
        "agentStore" -> UserAgentStoreComponent(followInfo)
    }
}

/** 首页浮层：底部菜单栏、会员弹窗（页面每次显示重新判断）、模板二维码弹窗。 */
@Composable
fun HomeOverlay(
    contentLoaded: Boolean, cityList: List<String>, pendingSearch: Boolean, dividerList: List<TempJsonBean>,
    cpcInfo: DataBean?, pendingNotice: Boolean, pendingFooter: Boolean, onRegionSelect: (String) -> Unit,
    onSearch: () -> Unit, onTopic: () -> Unit, onMenu: () -> Unit, onNotice: () -> Unit,
    onAgentSelect: (String) -> Unit, onFooter: () -> Unit, uiThread: TempJsonBean?, menuBar: TempJsonBean?,
    banner: TempJsonBean?, topicTitle: String?, visibleCount: Int, provinceList: List<String>,
    siteInfo: SiteInfoModuleBean?, blockIds: List<String>, zbid: String?
) {
    if (!contentLoaded) return
    Box(Modifier.fillMaxSize()) {
        menuBar?.data?.let { ComNavigationComponent(it, modifier = Modifier.align(Alignment.BottomCenter)) }
        // The popup appears only when a banner block exists. It receives the saved token and the
        // visible count.
        banner?.let { MemberPopup(it, VzanSPUtils.getToken(), zbid, visibleCount) }
        BottomQrcodePopupHost()
    }
}

/** 首屏数据到达前的占位。 */
@Composable
fun HomePlaceholder(isRefreshing: Boolean) {
    Box(Modifier.fillMaxSize().background(Color.White), contentAlignment = Alignment.Center) {
        // The spinner shows only while refreshing; otherwise this is a blank white screen.
        if (isRefreshing) CircularProgressIndicator()
    }
}

/** 模板里的弹窗广告组件（type 55）。 */
fun resolveLocalBanner(state: LiveInfoUiState): TempJsonBean? = state.tempJsonList.find { it.type == "55" }

/*
 * Renders the personal center from a MineUiState and sends each user action back as a MineIntent
 * through onIntent. A top bar and quick-switch row stay fixed above a weighted area that shows a
 * loading view, an error view with retry, or the scrollable content. The content is a lazy list of
 * user info, an optional store bind card, menu sections and a footer, with dialogs layered on top
 * while state flags them. Opening and dismissing dialogs both go through intents, so a dialog only
 * closes once the caller updates the state.
 */
package app.mine.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.MineUiState
import app.mine.MineMenuSectionComponent
import app.mine.MineStoreBindCardComponent
import app.mine.MineTopBar
import app.mine.MineUserInfo
import app.mine.showCustomerCodeDialog
import app.mine.showMemberRecordDialog
import com.norvovia.components.mine.MineQuickSwitchComponent
import com.norvovia.components2.AgentCardPopupComponent
import com.norvovia.utils.ColorUtils
import com.norvovia.viewmodel.MineIntent
import ui.footer.TechSupportFooterComponent

/**
 * Stateless screen: every visible value is read from state, and all clicks are turned into intents
 * for the caller to handle.
 */
@Composable
fun MineScreen(state: MineUiState, onIntent: (MineIntent) -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFFF8F9FB)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 顶部导航栏
        MineTopBar(
            title = "个人中心",
            showSettings = true,
            modifier = Modifier.fillMaxWidth().statusBarsPadding()
        )

        // 快速切换组件
        MineQuickSwitchComponent(modifier = Modifier.fillMaxWidth())

        // weight(1f) gives this box all the height left below the top bar and quick-switch row, so
        // the fillMaxSize children inside it fill only that area.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            val overview = state.overview
            // The loading and error views are used only before any overview exists. Once an
            // overview is present it stays on screen, and a reload shows the pull indicator
            // instead. For example, isLoading true with an overview present takes the content
            // branch. With no overview, not loading and no error, no branch matches and the box
            // stays empty.
            when {
                state.isLoading && overview == null -> MineLoadingContent()
                state.errorMessage != null && overview == null -> MineErrorContent(
                    message = state.errorMessage,
                    onRetry = { onIntent(MineIntent.Retry) }
                )
                overview != null -> {
                    // The fallback passed to parseColor is the same blue as the loading spinner.
                    val themeColor = ColorUtils.parseColor(overview.themeColor, Color(0xFF_3389FF))
                    // The same state object goes to both the box and the indicator, so the
                    // indicator follows the drag distance.
                    val pullRefreshState = androidx.compose.material3.pulltorefresh.rememberPullToRefreshState()

                    androidx.compose.material3.pulltorefresh.PullToRefreshBox(
                        isRefreshing = state.isRefreshing,
                        onRefresh = { onIntent(MineIntent.Refresh) },
                        modifier = Modifier.fillMaxSize(),
                        state = pullRefreshState,
                        indicator = {
                            androidx.compose.material3.pulltorefresh.PullToRefreshDefaults.Indicator(
                                modifier = Modifier.align(Alignment.TopCenter),
                                state = pullRefreshState,
                                isRefreshing = state.isRefreshing,
                                color = themeColor
                            )
                        }
                    ) {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // Fixed keys let the lazy list keep each row's identity when the
                            // optional rows before or after it appear or disappear.
                            item(key = "mine_user_info") {
                                MineUserInfo(
                                    page = overview,
                                    onUserInfoClick = { onIntent(MineIntent.DestinationClick(it)) },
                                    onMemberInfoToggle = { onIntent(MineIntent.ToggleMemberExpanded) },
                                    onMemberInfoRecord = { onIntent(MineIntent.OpenMemberRecord) },
                                    onMemberCodeClick = { onIntent(MineIntent.OpenCustomerCode) },
                                )
                            }
                            // The bind card row is added only when the overview carries one. Its
                            // bind click sends Refresh, which reloads the overview instead of
                            // sending a separate bind intent.
                            overview.storeBindCard?.let { card ->
                                item(key = "mine_store_bind_card") {
                                    MineStoreBindCardComponent(
                                        model = card,
                                        onBindClick = { onIntent(MineIntent.Refresh) },
                                        modifier = Modifier.padding(horizontal = 16.dp)
                                    )
                                }
                            }
                            // The menu row is left out completely when there are no sections. It
                            // gets the raw themeColor string, not the parsed Color used by the
                            // indicator.
                            if (state.menuSections.isNotEmpty()) {
                                item(key = "mine_menu_sections") {
                                    MineMenuSectionComponent(
                                        sections = state.menuSections,
                                        themeColor = overview.themeColor,
                                        isCustomerServiceLoading = state.isCustomerServiceLoading,
                                        onCustomerServiceClick = { onIntent(MineIntent.CustomerServiceClick) },
                                        onCustomerCodeClick = { onIntent(MineIntent.OpenCustomerCode) },
                                        onDestinationClick = { onIntent(MineIntent.DestinationClick(it)) },
                                        onAgentCenterClick = { onIntent(MineIntent.AgentCenterClick) },
                                        modifier = Modifier.fillMaxWidth(),
                                    )
                                }
                            }
                            // let returns the Unit from item(), which is never null, so the elvis
                            // branch runs only when starJoyDestination is null. That case adds a
                            // 16dp bottom spacer instead of the footer.
                            state.starJoyDestination?.let { destination ->
                                item(key = "mine_starjoy_footer") {
                                    TechSupportFooterComponent(
                                        onClick = { onIntent(MineIntent.DestinationClick(destination)) },
                                    )
                                }
                            } ?: item("bottom_spacer") { Spacer(Modifier.height(16.dp)) }

                        }

                        // 弹窗层
                        if (state.showCustomerCode) {
                            // This dialog and the popups below are declared inside the content
                            // branch, so they can only appear once an overview has loaded. Both
                            // the user info and the menu send OpenCustomerCode to open it.
                            showCustomerCodeDialog(
                                customerCodeUrl = overview.customerCodeUrl,
                                onDismiss = { onIntent(MineIntent.DismissCustomerCode) }
                            )
                        }

                        // This popup has no separate flag: it shows whenever a customer service
                        // card is present and closes when state clears the card.
                        state.customerServiceCard?.let { card ->
                            AgentCardPopupComponent(
                                card = card,
                                onDismiss = { onIntent(MineIntent.DismissCustomerService) }
                            )
                        }

                        // isMemberRecordLoading is passed on, so the dialog can open before its
                        // records have arrived.
                        if (state.showMemberRecord) {
                            showMemberRecordDialog(
                                records = state.memberRecords,
                                isLoading = state.isMemberRecordLoading,
                                onDismiss = { onIntent(MineIntent.DismissMemberRecord) }
                            )
                        }
                    }
                }
            }
        }
        }
    }




/**
 * Full-screen placeholder for the first load. Its colors are fixed because the theme color only
 * arrives with the overview.
 */
@Composable
private fun MineLoadingContent() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(color = Color(0xFF_3389FF))
        Spacer(Modifier.height(12.dp))
        Text("正在加载个人中心", color = Color(0xFF_80868B), fontSize = 13.sp)
    }
}

/**
 * Shows the state's error text under a fixed title. The retry button calls onRetry, which
 * MineScreen wires to MineIntent.Retry.
 */
@Composable
private fun MineErrorContent(message: String, onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 36.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("加载失败", color = Color(0xFF_202124), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(8.dp))
        Text(message, color = Color(0xFF_80868B), fontSize = 13.sp)
        Spacer(Modifier.height(18.dp))
        Button(onClick = onRetry) { Text("重试") }
    }
}

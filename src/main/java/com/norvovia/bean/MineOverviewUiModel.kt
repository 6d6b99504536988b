package com.norvovia.bean

import androidx.compose.runtime.Immutable

/**
 * mine 模块首页总览模型：
 * - 聚合个人中心、消息中心、快捷入口与码入口的展示数据。
 */
@Immutable
data class MineOverviewUiModel(
    val liveName: String,
    val liveId: String,
    val themeColor: String = "#3389FF",
    val avatarUrl: String = "",
    val nickname: String = "",
    val userId: String = "",
    val showAvatar: Boolean = true,
    val showNickname: Boolean = true,
    val showUserId: Boolean = true,
    val showLiveFocusEntry: Boolean = true,
    val showLegacyPersonCenter: Boolean = false,
    val showChangeAccount: Boolean = false,
    val showWxAuth: Boolean = false,
    val onlyBuyRecord: Boolean = false,
    val isNjyq: Boolean = false,
    val legacyPersonCenterLabel: String = "星河个人中心",
    val customerCodeTitle: String = "",
    val customerCodeUrl: String = "",
    val liveFocusCount: Int = 0,
    val legacyMessageCount: Int = 0,
    val unreadBadge: String? = null,
    val messageCenter: MineMessageCenterUiModel = MineMessageCenterUiModel(),
    val healthFollowInfo: MineHealthFollowInfoUiModel? = null,
    val storeBindCard: MineStoreBindCardUiModel? = null,
    val liveHomeDestination: MineDestination,
    val liveFocusDestination: MineDestination,
    val legacyMessageDestination: MineDestination,
    val messageDestination: MineDestination,
    val accountDestination: MineDestination,
    val legacyPersonCenterDestination: MineDestination,
    val switchAccountDestination: MineDestination,
    val quickEntries: List<MineQuickEntryUiModel> = emptyList(),
    val codeEntries: List<MineCodeEntryUiModel> = emptyList(),
    val member: MineMemberUiModel? = null
)

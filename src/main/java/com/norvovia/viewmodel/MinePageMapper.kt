/*
 * Turns the page's menu-configuration JSON and several user, income, coupon and member payloads
 * into UI models for the mine screen. parseMenuConfig reads the main menu (the top-level item of
 * type 1) into a MenuConfig of visibility flags and titles. buildOverview combines that config
 * with the payloads into the header, quick entries, code entries and member card, and takes its
 * destinations from MineLinks. buildSections reads the same JSON again and produces the ordered
 * list of menu and special sections; its menuItem asks MineMenuRegistry for each destination and
 * icon. Both parsers run inside runCatching and return defaults or an empty list when anything
 * throws.
 */
package com.norvovia.viewmodel

import java.util.Comparator
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.home.MineMenuRegistry
import app.home.findBoolean
import app.home.findIntInElement
import app.home.findIntInObject
import app.home.findJsonObjectInElement
import app.home.findStringInObject
import app.home.asJsonArrayOrNull
import app.home.asJsonObjectOrNull
import com.norvovia.bean.FollowInfoBean
import com.norvovia.bean.MineAfterSaleCityUiModel
import com.norvovia.bean.MineAfterSalePhoneSectionUiModel
import com.norvovia.bean.MineAgentCenterSectionUiModel
import com.norvovia.bean.MineCodeEntryUiModel
import com.norvovia.bean.MineCustomerCodeSectionUiModel
import com.norvovia.bean.MineCustomerServiceSectionUiModel
import com.norvovia.bean.MineDestination
import com.norvovia.bean.MineHealthFollowInfoUiModel
import com.norvovia.bean.MineMemberUiModel
import com.norvovia.bean.MineMenuItemUiModel
import com.norvovia.bean.MineMenuLayout
import com.norvovia.bean.MineMenuSectionUiModel
import com.norvovia.bean.MineMessageCenterUiModel
import com.norvovia.bean.MineOrderAuthSectionUiModel
import com.norvovia.bean.MineOrderBadgeBean
import com.norvovia.bean.MineOverviewUiModel
import com.norvovia.bean.MinePageSectionUiModel
import com.norvovia.bean.MineQuickEntryUiModel
import com.norvovia.bean.MineStoreBindCardUiModel
import com.norvovia.bean.MineStoreInfoUiModel
import kotlin.math.round

object MinePageMapper {
    /**
     * The MENU_TYPE_* constants are raw codes compared against JSON "type" fields. Some names
     * share a value (MENU_TYPE_2 and MENU_TYPE_2_ALT, MENU_TYPE_5 and MENU_TYPE_5_ALT), so either
     * name matches the same items.
     */
    const val MENU_TYPE_113 = 113
    private const val MENU_TYPE_NEG1 = -1
    private const val MENU_TYPE_NEG2 = -2
    private const val MENU_TYPE_0 = 0
    private const val MENU_TYPE_1 = 1
    private const val PAGE_STYLE_GRID = 1
    private const val PAGE_STYLE_LIST = 2
    private const val MENU_TYPE_2 = 2
    private const val MENU_TYPE_2_ALT = 2
    private const val MENU_TYPE_3 = 3
    private const val MENU_TYPE_4 = 4
    private const val MENU_TYPE_5 = 5
    private const val MENU_TYPE_30 = 30
    private const val MENU_TYPE_35 = 35
    private const val MENU_TYPE_36 = 36
    private const val MENU_TYPE_60 = 60
    private const val MENU_TYPE_61 = 61
    private const val MENU_TYPE_48 = 48
    private const val MENU_TYPE_67 = 67
    private const val MENU_TYPE_70 = 70
    private const val MENU_TYPE_109 = 109
    private const val MENU_TYPE_5_ALT = 5
    /**
     * Order badge counts above this show as "99+".
     */
    private const val BADGE_CAP = 99
    private const val MENU_TYPE_6 = 6
    private const val MENU_TYPE_63 = 63
    private const val MENU_TYPE_10 = 10
    private const val MENU_TYPE_14 = 14
    private const val MENU_TYPE_11 = 11
    private const val MENU_TYPE_73 = 73
    private const val MENU_TYPE_110 = 110
    private const val MENU_TYPE_111 = 111
    private const val MENU_TYPE_NEG10 = -10
    private const val MENU_TYPE_NEG9 = -9
    private const val MENU_TYPE_NEG8 = -8
    private const val MENU_TYPE_77 = 77
    private const val FLAG_ON = 1
    private const val SHOW_FLAG = 1

    /**
     * buildSections skips top-level items of these types entirely.
     */
    private val HIDDEN_TYPES = setOf(13)
    /**
     * These top-level types become dedicated section models rather than grid or list menus.
     * buildSections never builds a menu section for them, even when their model comes out null.
     */
    private val SECTION_MODEL_TYPES = setOf(6, 63, MENU_TYPE_113, 10, 14)
    /**
     * Child items of this type are dropped from menu sections built from top-level items. The
     * base_extra grid does not apply this filter.
     */
    private val EXCLUDED_TYPES = setOf(35)

    /**
     * When liveId equals this value, buildOverview hides the member card and the legacy person
     * center.
     */
    private const val DEFAULT_LIVE_ID = "75999"
    private const val MENU_TYPE_12 = 12

    /**
     * These defaults are what the screen uses when the config JSON is blank or fails to parse.
     * Avatar, nickname, id, person center, bought, member, coupon, points and account default to
     * shown. Change-account, bank card, the code entries, agent, store, agent center and
     * after-sale phone default to hidden.
     */
    data class MenuConfig(
        val showAvatar: Boolean = true,
        val showNickname: Boolean = true,
        val showUserId: Boolean = true,
        val showPersonCenter: Boolean = true,
        val showChangeAccount: Boolean = false,
        val showBought: Boolean = true,
        val showMember: Boolean = true,
        val showCoupon: Boolean = true,
        val showPoints: Boolean = true,
        val showAccount: Boolean = true,
        val showBankCard: Boolean = false,
        val showDeliveryCode: Boolean = false,
        val showCouponCode: Boolean = false,
        val showAgentInformation: Boolean = false,
        val showAgentPhone: Boolean = false,
        val showBindStore: Boolean = false,
        val showStoreInfo: Boolean = false,
        val memberExpandedByDefault: Boolean = false,
        val headerCustomerCodeTitle: String = "",
        val couponTitle: String = "优惠券",
        val deliveryCodeTitle: String = "提货码",
        val couponCodeTitle: String = "优惠券码",
        val isNjyq: Boolean = false,
        val couponShowTypes: List<String> = emptyList(),
        val showAgentCenter: Boolean = false,
        val showAfterSalePhone: Boolean = false,
        val settingsLoaded: Boolean = false
    ) {
        /**
         * The member entry counts as shown when any of member, coupon or points is enabled. The
         * next three properties are plain aliases of single flags.
         */
        val showMemberEntry get() = showMember || showCoupon || showPoints
        val showOrganizeEntry get() = showAgentInformation || showAgentPhone || showStoreInfo || showBindStore
        val openIntegral get() = showPoints
        val couponCenter get() = showCoupon
        val openPayVipauth get() = showMember
        /**
         * Each check needs the member entry and its own flag. The member entry already includes
         * that flag, so these return the same as showCoupon and showMember.
         */
        fun isCouponEnabled() = showMemberEntry && couponCenter
        fun isMemberLevelsEnabled() = showMemberEntry && openPayVipauth
        /**
         * Keeps only the coupon type strings that parse as integers; for example, ["0", "x", "2"]
         * gives [0, 2].
         */
        fun couponNames() = couponShowTypes.mapNotNull { it.toIntOrNull() }
    }

    /**
     * Supplies the id, nickname and avatar that buildOverview uses when the user payload lacks
     * them or has them blank.
     */
    data class FallbackUser(
        val id: String,
        val nickname: String,
        val avatarUrl: String
    )

    data class UserSession(
        val isLoggedIn: Boolean,
        val isMember: Boolean
    )

    /**
     * Builds the MenuConfig from a top-level JSON array of menu items. Most flags come from the
     * "menu_setting" children of the first item with type 1, each looked up by child type.
     */
    fun parseMenuConfig(
        json: String?
    ): MenuConfig {
        /**
         * Null or blank input skips parsing and yields the all-default config.
         */
        if (json.isNullOrBlank()) return MenuConfig()
        /**
         * Any exception discards the whole parse and returns the default config. This includes a
         * non-array root, or a non-object child in menu_setting, where getAsJsonObject throws.
         */
        return runCatching {
            val items = JsonParser.parseString(json).getAsJsonArray()
            val mainMenu = items.firstOrNull { item ->
                item.asJsonObjectOrNull().findIntInObject("type") == MENU_TYPE_1
            }?.asJsonObjectOrNull()
            // A missing or non-array menu_setting becomes an empty array. Every visibleByType call
            // then returns its fallback, and nameByType returns its default title.
            val menuSetting = mainMenu?.get("menu_setting")
                ?.takeIf { it.isJsonArray() }
                ?.getAsJsonArray()
                ?: JsonArray()
            // The header customer code only uses a type-6 item that is visible and has position 1.
            // buildSections drops type-6 items with position 1, so such an item appears only
            // through this title.
            val customerMenu = items.firstOrNull { item ->
                val obj = item.asJsonObjectOrNull()
                obj.findIntInObject("type") == MENU_TYPE_6 &&
                    obj.findIntInObject("visible") == MENU_TYPE_1 &&
                    obj.findIntInObject("position") == MENU_TYPE_1
            }?.asJsonObjectOrNull()
            // The child strings of the type-3 item feed both couponShowTypes and showCoupon. The
            // coupon stays hidden when this list is empty, for example when the childNode value
            // array is empty.
            val childStrings = menuSetting.childStringsByType(MENU_TYPE_3)
            // Flags given true as a fallback stay on when no child of that type exists; the rest
            // are on only when a child of that type has visible 1. memberExpandedByDefault needs
            // expand 1 on the type-2 child. showAgentCenter and showAfterSalePhone only check that
            // some top-level item has type 10 or 14, and ignore its visible field.
            MenuConfig(
                showAvatar = menuSetting.visibleByType(MENU_TYPE_NEG1, true),
                showNickname = menuSetting.visibleByType(MENU_TYPE_NEG2, true),
                showUserId = menuSetting.visibleByType(MENU_TYPE_0, true),
                showPersonCenter = menuSetting.visibleByType(MENU_TYPE_1, true),
                showChangeAccount = menuSetting.visibleByType(MENU_TYPE_67),
                showBought = menuSetting.visibleByType(MENU_TYPE_30, true),
                showMember = menuSetting.visibleByType(MENU_TYPE_2, true),
                showCoupon = menuSetting.visibleByType(MENU_TYPE_3, true) && childStrings.isNotEmpty(),
                showPoints = menuSetting.visibleByType(MENU_TYPE_4, true),
                showAccount = menuSetting.visibleByType(MENU_TYPE_5, true),
                showBankCard = menuSetting.visibleByType(MENU_TYPE_70),
                showDeliveryCode = menuSetting.visibleByType(MENU_TYPE_35),
                showCouponCode = menuSetting.visibleByType(MENU_TYPE_36),
                showAgentInformation = menuSetting.visibleByType(MENU_TYPE_60),
                showAgentPhone = menuSetting.visibleByType(MENU_TYPE_109),
                showBindStore = menuSetting.visibleByType(MENU_TYPE_48),
                showStoreInfo = menuSetting.visibleByType(MENU_TYPE_61),
                memberExpandedByDefault = menuSetting.firstOrNull { item ->
                    item.getAsJsonObject().findIntInObject("type") == MENU_TYPE_2
                }?.getAsJsonObject()?.findIntInObject("expand") == MENU_TYPE_1,
                headerCustomerCodeTitle = customerMenu?.let { menu ->
                    val title = menu.findStringInObject("name", "title").orEmpty()
                    // A qualifying customer menu with a blank name and title still gets the
                    // default "客户码". With no such menu, the title is empty.
                    title.ifBlank { "客户码" }
                }.orEmpty(),
                couponTitle = menuSetting.nameByType(MENU_TYPE_3, "优惠券"),
                deliveryCodeTitle = menuSetting.nameByType(MENU_TYPE_35, "提货码"),
                couponCodeTitle = menuSetting.nameByType(MENU_TYPE_36, "优惠券码"),
                couponShowTypes = childStrings,
                showAgentCenter = items.any { it.asJsonObjectOrNull().findIntInObject("type") == MENU_TYPE_10 },
                showAfterSalePhone = items.any { it.asJsonObjectOrNull().findIntInObject("type") == MENU_TYPE_14 }
            )
        }.getOrElse { MenuConfig() }
    }

    /**
     * Assembles the header model. Each string lookup tries several key names in turn before
     * falling back to fallbackUser. Each quick entry or code entry is added only when its
     * MenuConfig flag is on.
     */
    fun buildOverview(
        liveId: String,
        liveName: String,
        themeColor: String,
        domainUrl: String,
        config: MenuConfig,
        isPlatformPage: Boolean = false,
        userInfoPayload: JsonElement?,
        customMsgCount: Int,
        totalIncomePayload: JsonElement?,
        couponPayload: JsonElement?,
        integralName: String?,
        memberPayload: JsonElement?,
        memberListPayload: JsonElement?,
        followInfo: FollowInfoBean?,
        messageCenter: MineMessageCenterUiModel,
        showLegacyMenu: Boolean,
        ordinaryMenuCount: Int,
        platformMenuCount: Int,
        baseMessageTotal: Int,
        showHealthInfo: Boolean,
        fallbackUser: FallbackUser
    ): MineOverviewUiModel {
        // The user object may sit under "userInfo", "user" or "data", or be the payload itself.
        val userInfo = userInfoPayload.findJsonObjectInElement("userInfo", "user", "data")
            ?: userInfoPayload.asJsonObjectOrNull()
        // extractUserId repeats this lookup and fallback, so both return the same id for the same
        // payload.
        val userId = userInfo.findStringInObject("id", "Id", "userId").orEmpty().ifBlank { fallbackUser.id }
        val nickname = userInfo.findStringInObject("nickname", "nickName", "name").orEmpty()
            .ifBlank { fallbackUser.nickname.ifBlank { "未登录用户" } }
        val avatar = userInfo.findStringInObject("headimgurl", "headImgUrl", "avatar", "avatarUrl").orEmpty()
            .ifBlank { fallbackUser.avatarUrl }
        // Missing income or coupon counts become 0, so the points and coupon entries show "0"
        // rather than no value.
        val totalIncome = totalIncomePayload.findIntInElement("grantIntegralNum", "integralNum", "total") ?: 0
        val couponCount = couponPayload.findIntInElement("couponNumber", "count", "total") ?: 0
        // userId already includes the fallback, so links built here carry fallbackUser.id when the
        // payload has no id.
        val links = MineLinks(liveId = liveId, userId = userId, baseUrl = domainUrl)
        // Custom messages count toward the badge only when the message center enables them. For
        // example, base 3 plus custom 5 gives 8 when enabled and 3 when not.
        val totalMessageCount = baseMessageTotal + if (messageCenter.customMsgEnabled) customMsgCount else 0
        val couponTitle = config.couponTitle.ifBlank { "优惠券" }

        // Local builders that keep each entry below to one call. A quick entry's badge text is
        // stored in its value field.
        fun quick(key: String, title: String, iconKey: String, destinationValue: MineDestination, badgeText: String? = null): MineQuickEntryUiModel {
            return MineQuickEntryUiModel(
                id = key,
                title = title,
                iconName = iconKey,
                value = badgeText,
                destination = destinationValue
            )
        }

        fun entry(key: String, title: String, iconKey: String, destinationValue: MineDestination): MineCodeEntryUiModel {
            return MineCodeEntryUiModel(
                id = key,
                title = title,
                iconName = iconKey,
                destination = destinationValue
            )
        }

        // The income title depends on config.isNjyq. The model's isNjyq field below is set from
        // isPlatformPage.
        val incomeTitle = if (config.isNjyq) "我的福利" else "我的账户"

        // When health info is shown, both the live-focus entry and the legacy person center are
        // hidden.
        val inHealthFollow = showHealthInfo
        return MineOverviewUiModel(
            liveId = liveId,
            liveName = liveName,
            themeColor = themeColor,
            avatarUrl = avatar,
            nickname = nickname,
            userId = userId,
            showAvatar = config.showAvatar,
            showNickname = config.showNickname,
            showUserId = config.showUserId,
            showLiveFocusEntry = !inHealthFollow,
            showLegacyPersonCenter = (config.showPersonCenter && liveId != DEFAULT_LIVE_ID) && !inHealthFollow,
            showChangeAccount = config.showChangeAccount,
            showWxAuth = showLegacyMenu,
            onlyBuyRecord = config.showBought && !config.showCoupon && !config.showPoints && !config.showAccount,
            isNjyq = isPlatformPage,
            legacyPersonCenterLabel = if (isPlatformPage) "平台个人中心" else "星河个人中心",
            customerCodeTitle = config.headerCustomerCodeTitle,
            customerCodeUrl = links.customerCode().url,
            unreadBadge = when {
                // Zero or negative counts show no badge, and 100 or more shows "99+". For example,
                // 42 gives "42" and 100 gives "99+".
                totalMessageCount <= 0 -> null
                totalMessageCount >= 100 -> "99+"
                else -> totalMessageCount.toString()
            },
            messageCenter = messageCenter,
            healthFollowInfo = if (showHealthInfo) healthFollowInfo(config, followInfo) else null,
            storeBindCard = storeBindCard(config, followInfo),
            liveHomeDestination = links.liveHome(),
            liveFocusDestination = links.liveFocus(),
            legacyMessageDestination = links.legacyMessage(),
            messageDestination = links.message(),
            accountDestination = links.accountInfo(),
            legacyPersonCenterDestination = links.legacyPersonCenter(),
            switchAccountDestination = links.switchAccount(),
            quickEntries = buildList {
                // Quick entries keep a fixed order: bought, coupon, points, income, then bank
                // card, each only when its flag is on.
                if (config.showBought) {
                    add(quick("bought", "我的已购", "shopping-bag-3-line", links.bought()))
                }
                if (config.showCoupon) {
                    // The coupon link receives the configured coupon types joined by commas, so
                    // ["0", "2"] becomes "0,2".
                    add(quick("coupon", couponTitle, "coupon-3-line", links.coupon(config.couponShowTypes.joinToString(",")), badgeText = couponCount.toString()))
                }
                if (config.showPoints) {
                    // A null or blank integralName falls back to "积分".
                    add(quick("points", integralName?.takeIf { it.isNotBlank() } ?: "积分", "coins-line", links.points(), totalIncome.toString()))
                }
                if (config.showAccount) {
                    add(quick("income", incomeTitle, "wallet-3-line", links.income()))
                }
                if (config.showBankCard) {
                    add(quick("bank_card", "银行卡", "bank-card-line", links.bankCard()))
                }
            },
            codeEntries = buildList {
                if (config.showDeliveryCode) {
                    add(entry("delivery_code", config.deliveryCodeTitle.ifBlank { "提货码" }, "qr-code-line", links.deliveryCode()))
                }
                if (config.showCouponCode) {
                    add(entry("coupon_code", config.couponCodeTitle.ifBlank { "优惠券码" }, "coupon-line", links.couponCode()))
                }
            },
            member = if (config.showMember && liveId != DEFAULT_LIVE_ID) {
                // Built only when members are shown and liveId differs from DEFAULT_LIVE_ID;
                // otherwise member is null.
                memberInfo(
                    memberPayload = memberPayload,
                    memberListPayload = memberListPayload,
                    links = links,
                    defaultExpanded = config.memberExpandedByDefault
                )
            } else {
                null
            },
            liveFocusCount = ordinaryMenuCount,
            legacyMessageCount = platformMenuCount
        )
    }

    /**
     * Returns null when followInfo is null. It also returns null when none of agent info, agent
     * phone and store info has both its flag on and non-blank text.
     */
    private fun healthFollowInfo(
        config: MenuConfig,
        followInfo: FollowInfoBean?
    ): MineHealthFollowInfoUiModel? {
        val info = followInfo ?: return null
        // Joins agent name and id with a space and skips blank parts. For example, "A" and "7"
        // give "A 7", and "A" with a blank id gives "A".
        val agentName = listOf(info.agentName.orEmpty(), info.agentId.orEmpty())
            .filter { it.isNotBlank() }
            .joinToString(" ")
        val storeName = info.followStoreName.orEmpty()
        val showAgentInfo = config.showAgentInformation && agentName.isNotBlank()
        val showAgentPhone = config.showAgentPhone && !info.followPhone.isNullOrBlank()
        val showStoreInfo = config.showStoreInfo && storeName.isNotBlank()
        if (!showAgentInfo && !showAgentPhone && !showStoreInfo) return null
        return MineHealthFollowInfoUiModel(
            showAgentInfo = showAgentInfo,
            agentText = agentName,
            showAgentPhone = showAgentPhone,
            agentPhoneText = info.followPhone.orEmpty(),
            showStoreInfo = showStoreInfo,
            storeText = storeName,
            storeAddress = info.storeAddress.orEmpty()
        )
    }

    /**
     * Returns the store binding card only when showBindStore is on. It is still built when
     * followInfo is null, and then has no binding and empty store fields.
     */
    private fun storeBindCard(
        config: MenuConfig,
        followInfo: FollowInfoBean?
    ): MineStoreBindCardUiModel? {
        if (!config.showBindStore) return null
        val followId = followInfo?.followId
        // A followId of "0" counts as unbound, the same as a null or blank one.
        val hasFollowStore = !followId.isNullOrBlank() && followInfo?.followId != "0"
        // Each store field prefers the nested storeInfo value and falls back to the matching
        // followInfo field when that is blank.
        val store = followInfo?.storeInfo
        return MineStoreBindCardUiModel(
            hasFollowBinding = hasFollowStore,
            storeInfo = MineStoreInfoUiModel(
                title = store?.title.orEmpty().ifBlank { followInfo?.followStoreName.orEmpty() },
                address = store?.address.orEmpty().ifBlank { followInfo?.storeAddress.orEmpty() },
                telephone = store?.telephone.orEmpty().ifBlank { followInfo?.followPhone.orEmpty() }
            )
        )
    }

    /**
     * Builds the member card. It matches each level's "id" against the member's "basicId" (or
     * "id") to find the current and next levels for the upgrade hints.
     */
    private fun memberInfo(
        memberPayload: JsonElement?,
        memberListPayload: JsonElement?,
        links: MineLinks,
        defaultExpanded: Boolean
    ): MineMemberUiModel {
        // A missing or non-object payload, or one without isMember, is treated as a non-member
        // with the default title and subtitle.
        val member = memberPayload.asJsonObjectOrNull()
        val isMember = member.findBoolean("isMember") ?: false
        val title = if (isMember) {
            member.findStringInObject("title", "levelName", "memberName").orEmpty().ifBlank { "会员中心" }
        } else {
            "会员中心"
        }
        val subTitle = if (isMember) {
            member.findStringInObject("subTitle", "description").orEmpty()
        } else {
            "下拉查看会员权益"
        }
        val memberId = member.findStringInObject("basicId", "id")
        // Non-object entries are dropped before indexing, so positions count only object entries.
        val items = memberListPayload.asJsonArrayOrNull()
            ?.mapNotNull { element -> element.asJsonObjectOrNull() }
            .orEmpty()
        // When no level matches, index is -1. current then becomes null and next becomes the first
        // level in the list.
        val index = items.indexOfFirst { item -> item.findStringInObject("id") == memberId }
        val current = items.getOrNull(index)
        // At the last level next is null, and memberRewardHints reports that the top level is
        // reached.
        val next = items.getOrNull(index + 1)
        val hints = memberRewardHints(current, next, memberId)

        return MineMemberUiModel(
            isMember = isMember,
            title = title,
            subTitle = subTitle,
            expirationTime = member.findStringInObject("expirationTime").orEmpty(),
            firstMemberTime = member.findStringInObject("createTime").orEmpty(),
            upgradeTips = hints,
            isExpanded = defaultExpanded,
            centerDestination = links.memberCenter(),
            privilegeDestination = links.memberPrivilege(memberId),
            exclusiveName = member.findStringInObject("exclusiveName").orEmpty().ifBlank { null },
            exclusiveStyle = member.findStringInObject("exclusiveStyle").orEmpty().ifBlank { null }
        )
    }

    // Uses the element as an object, or parses it when it holds a JSON string.
    private fun jsonObjectOrParsed(element: JsonElement?): JsonObject? {
        element.asJsonObjectOrNull()?.let { return it }
        // Non-primitive elements, and strings that fail to parse into a JSON object, give null.
        val text = element?.takeIf { it.isJsonPrimitive() }?.let { value -> runCatching { value.getAsString() }.getOrNull() }
        return text?.let { value -> runCatching { JsonParser.parseString(value).asJsonObjectOrNull() }.getOrNull() }
    }

    /**
     * Produces up to two hint lines, one for viewing time and one for purchases, each stating what
     * remains to reach the next level.
     */
    private fun memberRewardHints(current: JsonObject?, next: JsonObject?, memberId: String?): List<String> {
        // With neither level known there are no hints. With a current level but no next one, the
        // member is at the top level.
        if (current == null && next == null) return emptyList()
        if (current != null && next == null) return listOf("您已达到最高等级")
        // Lets next be treated as non-null below; both null-next cases have already returned
        // above.
        if (next == null) return emptyList()

        // extJson may be an object or a JSON string. An isObtainMemberConditionDisplayed of 0 on
        // the next level hides all hints.
        val hideForbidden = jsonObjectOrParsed(next.get("extJson"))
            .findIntInObject("isObtainMemberConditionDisplayed") == 0
        if (hideForbidden) return emptyList()

        // Converts seconds to whole minutes; kotlin.math.round sends ties to even. For example,
        // 130 seconds gives 2, and 90 seconds (1.5) also gives 2.
        fun minutes(seconds: Int?): Int = round((seconds ?: 0) / 60f).toInt()

        val currentViewMinutes = minutes(current?.findIntInObject("completeTimes"))
        val targetViewMinutes = minutes(next.findIntInObject("viewingDuration"))
        // When current is the member's own level, the order rule comes from the next level;
        // otherwise it comes from current. If current is null, hasOrderCondition is false.
        val isCurrent = memberId != null && current?.findStringInObject("id") == memberId
        val hasOrderCondition = if (isCurrent) {
            next.findIntInObject("orderEffectRule") == SHOW_FLAG
        } else {
            current?.findIntInObject("orderEffectRule") == SHOW_FLAG
        }
        // Remainders are the next level's targets minus the current level's progress, with missing
        // values counting as 0. Amounts are in hundredths: 150000 minus 120000 leaves 30000, shown
        // as "再消费 300 元".
        val amountRemaining = (next.findIntInObject("monetary") ?: 0) - (current?.findIntInObject("completeMonetary") ?: 0)
        val ordersRemaining = (next.findIntInObject("numberOfOrders") ?: 0) - (current?.findIntInObject("completeNumberOfOrders") ?: 0)
        // Zero or negative remainders, such as progress already past the target, produce no text.
        val amountText = if (amountRemaining > 0) "再消费 ${formatAmount(amountRemaining / 100.0)} 元" else ""
        val ordersText = if (ordersRemaining > 0) "再购买 $ordersRemaining 笔订单" else ""
        val hasOrderReward = amountText.isNotBlank() || ordersText.isNotBlank()
        val bothOrderRewards = amountText.isNotBlank() && ordersText.isNotBlank()
        // The view line gets the "即可升到下一等级" suffix only when there is no purchase text. For
        // example, a target of 30 minutes with 12 watched gives "再观看直播 18 分钟即可升到下一等级".
        val viewText = if (targetViewMinutes > currentViewMinutes) {
            val remaining = targetViewMinutes - currentViewMinutes
            "观看行为：再观看直播 $remaining 分钟" + if (!hasOrderReward) "即可升到下一等级" else ""
        } else {
            ""
        }
        // A single purchase condition gets the suffix only when there is no view line. So a view
        // line plus one purchase condition shows no suffix on either line.
        val orderText = if (hasOrderReward) {
            "购物行为：" + when {
                // Two purchase conditions are joined with "或" when hasOrderCondition is true and
                // with "且" otherwise, and never carry the suffix.
                bothOrderRewards -> amountText + (if (hasOrderCondition) "或" else "且") + ordersText
                else -> amountText.ifBlank { ordersText } + if (viewText.isBlank()) "即可升到下一等级" else ""
            }
        } else {
            ""
        }
        // Blank lines are dropped, so the list holds zero, one or two hints.
        return listOf(viewText, orderText).filter { it.isNotBlank() }
    }

    private fun fontSettingMenuItem(): JsonObject {
        val item = JsonObject()
        item.addProperty("edittable", true)
        item.addProperty("visible", 1)
        item.addProperty("title", "字体设置")
        item.addProperty("type", 99)
        return item
    }

    /**
     * Whole amounts print without decimals and others with two, so 12.0 gives "12" and 12.5 gives
     * "12.50".
     */
    private fun formatAmount(amount: Double): String {
        return if (amount % 1.0 == 0.0) amount.toInt().toString() else "%.2f".format(amount)
    }

    /**
     * Builds the section list. It starts with an optional "base_extra" grid of main-menu children
     * chosen by the live and share flags. Then it adds one section per qualifying top-level item,
     * sorted as IndexedSection describes.
     */
    fun buildSections(
        jsonStr: String?,
        liveId: String,
        domainUrl: String,
        isLive: Boolean,
        isShare: Boolean,
        badgeConfig: MineOrderBadgeBean? = null,
        generalizeUserId: String = "",
        showOrderSale: Boolean = false,
        showLiveRecord: Boolean? = null,
        showMyBackpack: Boolean? = null,
        showHealthInfo: Boolean? = null,
        showHealthRecord: Boolean = false
    ): List<MinePageSectionUiModel> {
        if (jsonStr.isNullOrBlank()) return emptyList()
        // Any exception while parsing or mapping discards every section and returns an empty list.
        return runCatching {
            val sections = buildList {
                val items = JsonParser.parseString(jsonStr).getAsJsonArray()
                val mainMenu = items.firstOrNull { item ->
                    item.asJsonObjectOrNull().findIntInObject("type") == MENU_TYPE_1
                }?.asJsonObjectOrNull()
                // A main-menu child joins base_extra only when visible is 1 and its type fits the
                // live/share mode. With isLive and isShare both false nothing qualifies, and the
                // section is omitted.
                mainMenu?.get("menu_setting").asJsonArrayOrNull()
                    ?.mapNotNull { element -> element.asJsonObjectOrNull() }
                    .orEmpty()
                    .filter { item -> item.findIntInObject("visible") == SHOW_FLAG }
                    .filter { item ->
                        val type = item.findIntInObject("type")
                        when {
                            type == null -> false
                            // In live plus share mode, the allowed types are the union of the two
                            // single-mode sets.
                            isLive && isShare -> type in setOf(MENU_TYPE_NEG10, MENU_TYPE_NEG9, MENU_TYPE_NEG8, MENU_TYPE_77)
                            isLive -> type == MENU_TYPE_77
                            isShare -> type in setOf(MENU_TYPE_NEG10, MENU_TYPE_NEG9, MENU_TYPE_NEG8)
                            else -> false
                        }
                    }
                    .mapNotNull { item -> menuItem(item, liveId, domainUrl) }
                    .takeIf { it.isNotEmpty() }
                    ?.let { add(MineMenuSectionUiModel("base_extra", "", MineMenuLayout.GRID, it)) }

                // Each entry keeps its source position, so sections with equal index and priority
                // stay in JSON array order.
                val extraSections = mutableListOf<IndexedSection>()
                items.forEachIndexed { itemIndex, item ->
                    val obj = item.asJsonObjectOrNull() ?: return@forEachIndexed
                    val type = obj.findIntInObject("type") ?: return@forEachIndexed
                    // Type 1 is the main menu, which is already handled above.
                    if (type == MENU_TYPE_1 || type in HIDDEN_TYPES) {
                        return@forEachIndexed
                    }
                    // Every section item needs visible 1; type 12 items also need showOrderSale.
                    if (obj.findIntInObject("visible") != SHOW_FLAG || (type == MENU_TYPE_12 && !showOrderSale)) {
                        return@forEachIndexed
                    }
                    // A type-10 item with show_scope 1 appears only in live mode.
                    if (type == MENU_TYPE_10 && obj.findIntInObject("show_scope") == SHOW_FLAG && !isLive) {
                        return@forEachIndexed
                    }

                    val title = obj.findStringInObject("name", "title").orEmpty()
                    // Only types 6, 10, 14, 63 and 113 get a model here, which are exactly
                    // SECTION_MODEL_TYPES handled below.
                    val model = when (type) {
                        MENU_TYPE_6 -> {
                            // A type-6 item with position 1 feeds the header customer code in
                            // parseMenuConfig instead of becoming a section.
                            if (obj.findIntInObject("position") == SHOW_FLAG) {
                                null
                            } else {
                                MineCustomerCodeSectionUiModel("section_$type", title.ifBlank { "客户码" })
                            }
                        }
                        MENU_TYPE_10 -> MineAgentCenterSectionUiModel(
                            id = "section_$type",
                            title = title.ifBlank { "代理中心" },
                            destination = MineLinks(liveId = liveId, baseUrl = domainUrl).agentCenter()
                        )
                        MENU_TYPE_14 -> {
                            // Without showHealthRecord, a type-14 item is skipped outright.
                            if (!showHealthRecord) {
                                return@forEachIndexed
                            }
                            MineAfterSalePhoneSectionUiModel(
                                id = "section_$type",
                                title = title.ifBlank { "售后电话" },
                                cityList = obj.afterSaleCities(),
                                defaultPhoneList = obj.get("phone_list").toStringList(),
                                workTime = obj.findStringInObject("work_time").orEmpty(),
                                useAreaPicker = obj.findBoolean("use_area_picker") ?: true
                            )
                        }
                        MENU_TYPE_63 -> MineCustomerServiceSectionUiModel("section_$type", title.ifBlank { "专属客服" })
                        MENU_TYPE_113 -> MineOrderAuthSectionUiModel(
                            "section_$type",
                            title.ifBlank { "订单授权" },
                            MineLinks(liveId = liveId, baseUrl = domainUrl).orderAuth()
                        )
                        else -> null
                    }
                    // Section-model types never reach the menu path below; a null model just drops
                    // the item.
                    if (type in SECTION_MODEL_TYPES) {
                        if (model != null) {
                            // Type 63 gets priority 0, so it sorts ahead of other sections with
                            // the same index. For example, index-2 items of types 10 and 63 come
                            // out as 63, then 10.
                            extraSections += IndexedSection(obj.findIntInObject("index") ?: 0, if (type == MENU_TYPE_63) 0 else 1, itemIndex, model)
                        }
                        return@forEachIndexed
                    }
                    // Other types need page_style 1 (grid) or 2 (list); any other or missing style
                    // skips the item.
                    val layout = when (obj.findIntInObject("page_style")) {
                        PAGE_STYLE_GRID -> MineMenuLayout.GRID
                        PAGE_STYLE_LIST -> MineMenuLayout.LIST
                        else -> return@forEachIndexed
                    }
                    // Children are filtered in this order: type-4 groups lose type-13 children,
                    // then the visible check, shouldShow, the EXCLUDED_TYPES check, and finally
                    // menuItem. Only type-2 groups pass a badge, and it is never null there, so an
                    // empty string replaces any JSON badge.
                    val menu = obj.get("menu_setting").asJsonArrayOrNull()
                        ?.mapNotNull { element -> element.asJsonObjectOrNull() }
                        .orEmpty()
                        .let { value ->
                            if (type == MENU_TYPE_4) value.filter { menuItem -> menuItem.findIntInObject("type") != 13 } else value
                        }
                        .filter { item -> item.findIntInObject("visible") == SHOW_FLAG }
                        .filter { item ->
                            shouldShow(type, item, showLiveRecord, showMyBackpack, showHealthInfo)
                        }
                        .filter { item -> item.findIntInObject("type") !in EXCLUDED_TYPES }
                        .mapNotNull { item ->
                            menuItem(
                                item = item,
                                liveId = liveId,
                                domainUrl = domainUrl,
                                generalizeUserId = generalizeUserId,
                                badgeText = if (type == MENU_TYPE_2_ALT) badgeText(
                                    badgeConfig,
                                    item.findIntInObject("type")
                                ).orEmpty() else null
                            )
                        }
                    // A group whose children were all filtered out produces no section.
                    if (menu.isEmpty()) {
                        return@forEachIndexed
                    }
                    // Menu sections always get priority 1 and the item's index (0 when missing) as
                    // their order.
                    extraSections += IndexedSection(
                        order = obj.findIntInObject("index") ?: 0,
                        priority = 1,
                        sourceIndex = itemIndex,
                        model = MineMenuSectionUiModel(
                            id = "section_$type",
                            title = title,
                            layout = layout,
                            items = menu
                        )
                    )
                }

                // Ordered by index, then priority, then position in the source list.
                extraSections
                    .sortedWith(TertiaryKeyComparator(SecondaryKeyComparator(PrimaryKeyComparator<IndexedSection>())))
                    .forEach { add(it.model) }

            }
            sections
        }.getOrElse { emptyList() }
    }

    /**
     * Sort key wrapper. order is the item's "index", priority is 0 for type 63 and 1 otherwise,
     * and sourceIndex is the item's position in the top-level array.
     */
    private data class IndexedSection(
        val order: Int,
        val priority: Int,
        val sourceIndex: Int,
        val model: MinePageSectionUiModel
    )

    /**
     * Only children of type-11 groups with a non-zero visible_range are checked against the flags;
     * all other children pass.
     */
    private fun shouldShow(
        type: Int,
        item: JsonObject,
        showLiveRecord: Boolean?,
        showMyBackpack: Boolean?,
        showHealthInfo: Boolean?
    ): Boolean {
        if (type != MENU_TYPE_11) return true
        if ((item.findIntInObject("visible_range") ?: 0) == 0) return true
        return when (item.findIntInObject("type")) {
            // A null flag counts as allowed; only an explicit false hides types 73, 110 or 111.
            MENU_TYPE_73 -> showLiveRecord != false
            MENU_TYPE_110 -> showMyBackpack != false
            MENU_TYPE_111 -> showHealthInfo != false
            else -> true
        }
    }

    /**
     * Maps child types -4, -5 and -6 to the delivery, waiting and unpaid counts. Any other type, a
     * null config or a null count gives no badge.
     */
    private fun badgeText(
        config: MineOrderBadgeBean?,
        fallbackType: Int?
    ): String? {
        val value = when (fallbackType) {
            -4 -> config?.deliveryOrder
            -5 -> config?.waitingOrder
            -6 -> config?.unpaidOrder
            else -> null
        } ?: return null
        // For example, 0 gives null, 7 gives "7" and 150 gives "99+".
        if (value <= 0) return null
        return if (value > BADGE_CAP) "$BADGE_CAP+" else value.toString()
    }

    /**
     * Converts one menu child into an item model. Returns null when the child has no type, its
     * trimmed title is empty, or MineMenuRegistry gives no destination.
     */
    private fun menuItem(
        item: JsonObject,
        liveId: String,
        domainUrl: String,
        generalizeUserId: String = "",
        badgeText: String? = null
    ): MineMenuItemUiModel? {
        val type = item.findIntInObject("type") ?: return null
        val title = item.findStringInObject("title", "name").orEmpty().trim()
        if (title.isEmpty()) {
            return null
        }
        val registry = MineMenuRegistry
        // Passes the "url" or "link" field as the direct URL; if the registry still returns null,
        // the item is dropped.
        val destination = registry.buildDestination(
            type = type,
            liveId = liveId,
            domainUrl = domainUrl,
            directUrl = item.findStringInObject("url", "link"),
            generalizeUserId = generalizeUserId
        ) ?: return null
        // A non-null badgeText argument overrides the badge fields in the JSON. The id is "menu_"
        // plus the type.
        return MineMenuItemUiModel(
            id = "menu_$type",
            type = type,
            title = title,
            iconRes = registry.getIconRes(type),
            lineTopRes = registry.getLineTopIconRes(type),
            badge = badgeText ?: item.findStringInObject("badge", "badgeText", "cornerBadgeText").orEmpty(),
            destination = destination
        )
    }

    /**
     * Returns the name or title of the first child of the given type. Returns fallback when no
     * such child exists or the text is blank.
     */
    private fun JsonArray.nameByType(type: Int, fallback: String): String {
        val item = this.firstOrNull { candidate -> candidate.getAsJsonObject().findIntInObject("type") == type }?.getAsJsonObject()
        return item?.findStringInObject("name", "title").orEmpty().ifBlank { fallback }
    }

    /**
     * Reads visibility from the first child of the given type. Any visible value other than 1
     * gives false, even when fallback is true.
     */
    private fun JsonArray.visibleByType(type: Int, fallback: Boolean = false): Boolean {
        val item = this.firstOrNull { candidate -> candidate.getAsJsonObject().findIntInObject("type") == type }?.getAsJsonObject()
        // && binds tighter than ||, so this reads visible == 1 || (fallback && item == null).
        return item?.findIntInObject("visible") == MENU_TYPE_1 || fallback && item == null
    }

    /**
     * Reads the child values of the first child of the given type. Returns empty when there is no
     * such child, and a fixed four-item default when childNode is missing or JSON null.
     */
    private fun JsonArray.childStringsByType(type: Int): List<String> {
        val item = this.firstOrNull { candidate -> candidate.getAsJsonObject().findIntInObject("type") == type }?.getAsJsonObject()
            ?: return emptyList()
        val childNode = item.get("childNode")
        if (childNode == null || childNode.isJsonNull()) {
            return listOf("0", "1", "2", "3")
        }
        // A childNode that is not an object, or whose value is not an array, gives an empty list,
        // which for type 3 hides the coupon entry.
        return childNode.asJsonObjectOrNull()
            ?.get("value")
            ?.takeIf { it.isJsonArray() }
            ?.getAsJsonArray()
            ?.mapNotNull { value ->
                value.takeIf { it.isJsonPrimitive() }?.getAsString()
            }
            .orEmpty()
    }

    /**
     * Returns no cities when city_list is missing, is not an array, or has no object entries.
     * Missing city fields become empty strings.
     */
    private fun JsonObject.afterSaleCities(): List<MineAfterSaleCityUiModel> {
        val cities = this.get("city_list").asJsonArrayOrNull()
            ?.mapNotNull { item -> item.asJsonObjectOrNull() }
            ?.takeIf { it.isNotEmpty() } ?: return emptyList()
        return cities.map { city ->
            MineAfterSaleCityUiModel(
                cityName = city.findStringInObject("city_name").orEmpty(),
                provinceName = city.findStringInObject("province_name").orEmpty(),
                districtName = city.findStringInObject("district_name").orEmpty(),
                phoneList = city.get("phone_list").toStringList(),
                workTime = city.findStringInObject("work_time").orEmpty()
            )
        }
    }

    /**
     * Keeps only primitive entries, as strings; a null or non-array element gives an empty list.
     */
    private fun JsonElement?.toStringList(): List<String> {
        return this.asJsonArrayOrNull()?.mapNotNull { item ->
            item.takeIf { it.isJsonPrimitive() }?.getAsString()
        }.orEmpty()
    }

    /**
     * Resolves the user id with the same lookup and fallback as buildOverview, without building
     * the overview.
     */
    fun extractUserId(
        userInfoPayload: JsonElement?,
        fallbackUserId: String
    ): String {
        val userInfo = userInfoPayload.findJsonObjectInElement("userInfo", "user", "data")
            ?: userInfoPayload.asJsonObjectOrNull()
        return userInfo.findStringInObject("id", "Id", "userId").orEmpty().ifBlank { fallbackUserId }
    }

    // Sections are ordered by primary key, then secondary key, then tertiary key.
    class PrimaryKeyComparator<T> : Comparator<T> {
        /**
         * Compares by order only. Both arguments are cast to IndexedSection, so these comparators
         * apply only to lists of that type.
         */
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as IndexedSection).order, (o2 as IndexedSection).order)
        }
    }

    /**
     * Uses the wrapped comparator first and compares priority only on a tie.
     */
    class SecondaryKeyComparator<T>(
        val comparator: Comparator<T>
    ) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val p = comparator.compare(o1, o2)
            return if (p != 0) p else compareValues((o1 as IndexedSection).priority, (o2 as IndexedSection).priority)
        }
    }

    /**
     * Final tie-break on sourceIndex: entries with equal order and priority keep their JSON array
     * order.
     */
    class TertiaryKeyComparator<T>(
        val comparator: Comparator<T>
    ) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val p = comparator.compare(o1, o2)
            return if (p != 0) p else compareValues((o1 as IndexedSection).sourceIndex, (o2 as IndexedSection).sourceIndex)
        }
    }
}

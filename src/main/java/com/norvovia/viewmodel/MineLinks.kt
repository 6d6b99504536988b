/*
 * Builds MineDestination values, each pairing a fixed key with an absolute URL made by joining a
 * slash-trimmed base with a path. The base defaults to the domain read from VzanSPUtils each time
 * an instance is created without one. The constructor's liveId and userId fill the query strings.
 * The companion functions read the domain again on every call.
 */
package com.norvovia.viewmodel

import app.util2.VzanSPUtils

import com.norvovia.bean.MineDestination

// “我的”菜单各跳转地址的统一构建入口。
class MineLinks(
    private val liveId: String,
    private val userId: String = "",
    baseUrl: String = VzanSPUtils.getDomainUrl()
) {
    /**
     * Trailing slashes are dropped because every path begins with one; a base ending in two
     * slashes loses both, so the join yields exactly one slash.
     */
    private val baseUrl = baseUrl.trimEnd('/')

    // zbid 为 75999 时按 0 处理。
    private val normalizedZbid: String = if (liveId == "75999") "0" else liveId

    fun legacyPersonCenter(): MineDestination = buildDestination(
        "legacy_person_center",
        "/live/m/mine/index"
    )

    /**
     * Only this method and coupon use the normalized zbid; the other links insert liveId
     * unchanged, so a liveId of 75999 gives zbid=0 here but zbid=75999 in bought.
     */
    fun agentCenter(): MineDestination = buildDestination(
        "agent_center",
        "/live/m/agent/index?zbid=$normalizedZbid"
    )

    fun liveFocus(): MineDestination = buildDestination(
        "live_focus",
        "/live/mylivelist-1"
    )

    fun bought(): MineDestination = buildDestination(
        "bought",
        "/live/m/mine/buyRecord?zbid=$liveId"
    )

    /**
     * With the default empty userId, customerId is left empty in the query; the same holds for
     * deliveryCode and couponCode.
     */
    fun customerCode(): MineDestination = buildDestination(
        "customer_code",
        "/live/m/agent/customerDetail?customerId=$userId" + "&zbid=" +
            "$liveId&isCustomerCode=1&isSingle=1&isAgent=true"
    )

    fun deliveryCode(): MineDestination = buildDestination(
        "delivery_code",
        "/live/m/agent/deliveryCode?zbid=$liveId&customerId=$userId"
    )

    fun couponCode(): MineDestination = buildDestination(
        "coupon_code",
        "/live/m/agent/couponCode?zbid=$liveId&customerId=$userId"
    )

    /**
     * showTypes is inserted as given, without URL encoding, so the default commas reach the query
     * as written.
     */
    fun coupon(showTypes: String = "0,1,2,3"): MineDestination = buildDestination(
        "coupon",
        "/live/m/myCouponList?zbid=$normalizedZbid&tpid=0&state=0&showType=$showTypes"
    )

    fun income(): MineDestination = buildDestination(
        "income",
        "/live/m/income?cashIntoType=1&zbid=$liveId"
    )

    fun bankCard(): MineDestination = buildDestination(
        "bank_card",
        "/live/m/bankCardManagement"
    )

    fun accountInfo(): MineDestination = buildDestination(
        "account_info",
        "/live/m/mine/accountInfo?zbid=$liveId"
    )

    fun orderAuth(): MineDestination = buildDestination(
        "order_auth",
        "/live/m/order/order-auth?zbid=$liveId"
    )

    fun switchAccount(): MineDestination = buildDestination(
        "switch_account",
        "/plug-ins/#/select-account?zbid=$liveId"
    )

    fun message(): MineDestination = buildDestination(
        "message",
        "/live/m/message/list?zbid=$liveId"
    )

    fun points(): MineDestination = buildDestination(
        "points",
        "/live/m/memberPoints/index?zbid=$liveId"
    )

    fun memberCenter(): MineDestination = buildDestination(
        "member_center",
        "/live/m/member/index?zbid=$liveId"
    )

    /**
     * A null basicId becomes an empty basicid parameter rather than the text null.
     */
    fun memberPrivilege(basicId: String?): MineDestination = buildDestination(
        "member_privilege",
        "/live/m/member/privilege?zbid=$liveId&basicid=${basicId.orEmpty()}"
    )

    fun legacyMessage(): MineDestination = buildDestination(
        "legacy_message",
        "/plug-ins/#/msgcenter"
    )

    fun liveHome(): MineDestination = buildDestination(
        "live_home",
        "/plug-ins/#/FixupIndex/$liveId?shareuid=0"
    )

    private fun buildDestination(key: String, path: String): MineDestination =
        MineDestination(key, "$baseUrl$path")

    companion object {
        // Uses liveId as given, with no 75999 normalization, and produces the legacyPersonCenter
        // path with a zbid query added.
        fun buildSettingsUrl(liveId: String): String {
            val baseUrl = VzanSPUtils.getDomainUrl().trimEnd('/')
            return "$baseUrl/live/m/mine/index?zbid=$liveId"
        }

        fun starjoyDestination(): MineDestination {
            val url = if ("".contains("", ignoreCase = true)) "" else ""
            return MineDestination("starjoy", url)
        }
    }
}

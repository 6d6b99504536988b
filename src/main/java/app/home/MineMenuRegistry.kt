/*
 * Turns an integer mine-page menu type into drawable resources and a MineDestination. The two icon
 * getters are plain lookups in immutable maps. buildDestination first returns early for the two
 * verification types, then takes either a non-blank directUrl or the built-in route from
 * resolveMenuPath. It keeps `drama:` routes and http/https URLs as they are, and joins every other
 * path onto domainUrl. No state changes between calls, so methods can be called in any order.
 */
package app.home

import androidx.annotation.DrawableRes
import com.norvovia.R
import com.norvovia.bean.MineDestination

/**
 * Maps server [menuId] to mine-page icons and to a web path or full URL.
 * A non-blank directUrl passed to [buildDestination] takes precedence over the built-in routes.
 */
object MineMenuRegistry {

    /** Server menu id for「自提核销」；不走 list.url，目标 url 为空。 */
    const val zitiMenuId = 99

    /** 扫码核销：同样不走 list.url，目标 url 为空。 */
    const val scanMenuId = 66

    /** Live id that the zbid-based order, coupon and agent routes send as 0. */
    const val defaultZbId = "75999"

    /** 「我的」列表图标；未列出时 [getIconRes] 返回 null。 */
    private val iconResByType: Map<Int, Int> = mapOf(
        -10 to R.drawable.ic_mine_live_home,
        -9 to R.drawable.ic_mine_live_manage,
        -8 to R.drawable.ic_mine_live_mine,
        27 to R.drawable.ic_mine_marketing_wodezhibo,
        14 to R.drawable.ic_mine_marketing_manghe,
        10 to R.drawable.ic_mine_marketing_pintuan,
        11 to R.drawable.ic_mine_marketing_choujiang,
        12 to R.drawable.ic_mine_marketing_toupiao,
        13 to R.drawable.ic_mine_marketing_jingpai,
        15 to R.drawable.ic_mine_marketing_xianshanghuodong,
        77 to R.drawable.ic_mine_agent_icon,
        111 to R.drawable.ic_mine_branch_company,
        -7 to R.drawable.ic_mine_live_marketing,
        110 to R.drawable.ic_mine_regional_center,
        99 to R.drawable.ic_mine_zitishezhi,
        88 to R.drawable.ic_mine_assist,
        66 to R.drawable.ic_mine_saomahexiao,
        112 to R.drawable.welfare_center,
        8 to R.drawable.ic_mine_zhengshu,
        36 to R.drawable.ic_mine_hexiaojilu,
        31 to R.drawable.ic_mine_zizhuhexiaoshangpin,
        32 to R.drawable.ic_mine_zizhuhexiao,
        33 to R.drawable.ic_mine_zizhuhexiaojilu,
        9 to R.drawable.ic_mine_xuefen,
        -6 to R.drawable.ic_mine_weifukuan,
        -5 to R.drawable.ic_mine_daifahuo,
        -4 to R.drawable.ic_mine_daishouhuo,
        -3 to R.drawable.ic_mine_quanbudingdan,
        20 to R.drawable.ic_mine_piaoquanhexiao,
        6 to R.drawable.ic_mine_zuoye,
        7 to R.drawable.ic_mine_kaoshi,
        34 to R.drawable.ic_mine_collect_card,
        17 to R.drawable.ic_mine_tuiguangzhongxin,
        39 to R.drawable.ic_mine_zengsongjilu_gcfgjmc0,
        21 to R.drawable.ic_mine_zengsongjilu,
        18 to R.drawable.ic_mine_yaoqingjiangli,
        19 to R.drawable.ic_mine_duihuanzhongxin,
        37 to R.drawable.ic_mine_jifenhexiaojilu,
        22 to R.drawable.ic_mine_weizanzhibo,
        38 to R.drawable.ic_mine_guankanjilu,
        23 to R.drawable.ic_mine_wodejiangpin,
        24 to R.drawable.ic_mine_zhanghaoshezhi,
        25 to R.drawable.ic_mine_wodekecheng,
        26 to R.drawable.ic_mine_wodexuexi,
        28 to R.drawable.ic_mine_xunlianying,
        29 to R.drawable.ic_mine_zhuanlan,
        81 to R.drawable.ic_mine_kefuxiaoxi,
        83 to R.drawable.ic_mine_xiepingjia,
        73 to R.drawable.ic_mine_mendianzhongxin,
        75 to R.drawable.ic_mine_yijiesuoduanju,  // 短剧 → 模板图标
        76 to R.drawable.ic_mine_yijiesuoduanju,  // 短剧 → 模板图标
        40 to R.drawable.ic_mine_saomahexiao_i726fllk,
        59 to R.drawable.ic_mine_book_04,
    )

    /**
     * 「我的」列表专用顶图（资源文件名前缀 ic_mine_ 且含 line_top）。
     * 未在此表时 [getLineTopIconRes] 返回 null。
     */
    private val lineTopIconResByType: Map<Int, Int> = mapOf(
        -6 to R.drawable.ic_mine_weifukuan_line_top,
        -5 to R.drawable.ic_mine_daifahuo_line_top,
        -4 to R.drawable.ic_mine_daishouhuo_line_top,
        -3 to R.drawable.ic_mine_quanbudingdan_line_top,
        6 to R.drawable.ic_mine_zuoye_line_top,
        7 to R.drawable.ic_mine_kaoshi_line_top,
        8 to R.drawable.ic_mine_zhengshu_line_top,
        9 to R.drawable.ic_mine_xuefen_line_top,
        17 to R.drawable.ic_mine_tuiguangzhongxin_line_top,
        18 to R.drawable.ic_mine_yaoqingjiangli_line_top,
        19 to R.drawable.ic_mine_duihuanzhongxin_line_top,
        20 to R.drawable.ic_mine_piaoquanhexiao_line_top,
        21 to R.drawable.ic_mine_zengsongjilu_line_top,
        22 to R.drawable.ic_mine_weizanzhibo_line_top,
        23 to R.drawable.ic_mine_wodejiangpin_line_top,
        24 to R.drawable.ic_mine_zhanghaoshezhi_line_top,
        25 to R.drawable.ic_mine_wodekecheng_line_top,
        26 to R.drawable.ic_mine_wodexuexi_line_top,
        28 to R.drawable.ic_mine_xunlianying_line_top,
        29 to R.drawable.ic_mine_zhuanlan_line_top,
        31 to R.drawable.ic_mine_zizhuhexiaoshangpin_line_top,
        32 to R.drawable.ic_mine_zizhuhexiao_line_top,
        33 to R.drawable.ic_mine_zizhuhexiaojilu_line_top,
        36 to R.drawable.ic_mine_hexiaojilu_line_top,
        37 to R.drawable.ic_mine_jifenhexiaojilu_line_top,
        38 to R.drawable.ic_mine_guankanjilu_line_top,
        39 to R.drawable.ic_mine_zengsongjilu_gcfgjmc0_line_top,
        40 to R.drawable.ic_mine_saomahexiao_i726fllk_line_top,
        59 to R.drawable.ic_mine_book_04_line_top,
        66 to R.drawable.ic_mine_saomahexiao_line_top,
        73 to R.drawable.ic_mine_mendianzhongxin_line_top,
        81 to R.drawable.ic_mine_kefuxiaoxi_line_top,
        83 to R.drawable.ic_mine_xiepingjia_line_top,
        99 to R.drawable.ic_mine_zitishezhi_line_top,
    )

    /**
     * Returns null for any type missing from iconResByType, including types that still have a
     * route, such as 3, 4, 5 and 30.
     */
    @DrawableRes
    fun getIconRes(type: Int): Int? = iconResByType[type]

    /**
     * This map has fewer types than iconResByType, so a type can have an icon here and null there;
     * for example, 88, 110, 111, 112, 77 and -7 to -10 get null from this getter.
     */
    @DrawableRes
    fun getLineTopIconRes(type: Int): Int? = lineTopIconResByType[type]

    /**
     * @param directUrl if set (non-blank), used as the menu path or full URL and **does not require special casing per [type]**.
     * @return null if no route and no [directUrl]
     */
    fun buildDestination(
        type: Int,
        liveId: String,
        domainUrl: String,
        directUrl: String? = null,
        /** 推广中心 (type 17) 路径中使用的 id */
        generalizeUserId: String = "",
    ): MineDestination? {
        // This check and the next run before directUrl is read, so types 99 and 66 always get an
        // empty url, even when a directUrl is passed.
        if (type == zitiMenuId) {
            return MineDestination("menu_$type", "")
        }
        if (type == scanMenuId) {
            return MineDestination("menu_$type", "")
        }
        // Blank or whitespace-only directUrl counts as absent and falls back to the built-in
        // route; the method returns null only when directUrl is absent and resolveMenuPath also
        // gives null, such as an unknown type, or type 17 without a usable id.
        val raw: String? = when {
            !directUrl.isNullOrBlank() -> directUrl
            else -> resolveMenuPath(type, liveId, generalizeUserId)
        } ?: return null
        // Sorts the chosen string into one of three forms; only the last form is joined with
        // domainUrl.
        val path = when {
            // Prefix match is case-sensitive; the routes for types 75 and 76 produce these values,
            // which stay unchanged and get no domain.
            raw!!.startsWith("drama:") -> raw
            raw.startsWith("http://", ignoreCase = true) || raw.startsWith("https://", ignoreCase = true) -> {
                raw
            }
            else -> {
                // Trims slashes on both sides so that exactly one slash joins them: domainUrl
                // "d//" and raw "//x" give "d/x", and "d" with "x" also gives "d/x"; an empty
                // domainUrl yields "/x".
                val base = domainUrl.trimEnd('/')
                val rest = raw!!.trimStart('/')
                "$base/$rest"
            }
        }
        // scanMenuId / zitiMenuId 已在上面提前 return，到此处 path 一定非空
        val urlPath = path
        // The first argument is "menu_" plus the type in every branch, including the two early
        // returns, so the key does not depend on which route was used.
        return MineDestination("menu_$type", urlPath)
    }

    /** 订单中心 h5 `myorder`，`tpid=0`，`state`：0 全部 1 待付款 2 待发货 3 待收货 */
    private fun orderListUrl(zbId: String, state: Int): String =
        "/live/m/order/myorder?zbid=$zbId&tpid=0&state=$state"

    /**
     * @return site-relative path (joined with domainUrl in [buildDestination]), a full absolute URL, a `drama:` route, or null if unknown
     */
    private fun resolveMenuPath(type: Int, liveId: String, generalizeUserId: String): String? {
        // Only the order (-3, -6, -5, -4, 14), coupon (3) and agent (77) routes use z. For
        // example, liveId "75999" becomes zbid=0 there, while liveId "123" stays zbid=123; every
        // other route embeds liveId unchanged.
        val z = if (liveId == defaultZbId) "0" else liveId
        // Several types share a target: -10 and 27 both open FixupIndex, -3 and 14 both give the
        // full order list, and 11 and 23 both open the award list.
        return when (type) {
            -10 -> "/plug-ins/#/FixupIndex/$liveId?shareuid=0"
            -9 -> "/live/livelist-$liveId"
            -8 -> "/live/mymanage"
            -3 -> orderListUrl(z, 0)
            -6 -> orderListUrl(z, 1)
            -5 -> orderListUrl(z, 2)
            -4 -> orderListUrl(z, 3)
            // Unlike the neighbouring storelogin routes, the agent route takes the substituted z,
            // not the raw liveId.
            77 -> "/live/m/agent/index?zbid=$z"
            // Types 111, 110 and 73 share the storelogin path and differ only in the type
            // parameter: 2, 1, or none.
            111 -> "/live/m/storelogin/method?zbid=$liveId&type=2"
            // These values are returned unchanged by buildDestination because of its `drama:`
            // check.
            75 -> "drama:collection"
            76 -> "drama:unlock"
            110 -> "/live/m/storelogin/method?zbid=$liveId&type=1"
            112 -> "/live/m/welfare/myAssets?zbid=$liveId"
            8 -> "/live/m/cert/list?zbid=$liveId"
            36 -> "/live/m/verify/verifyRecord?zbid=$liveId"
            31 -> "/live/m/order/myorder?zbid=$liveId&tpid=0&isSelfVerification=true"
            32 -> "/live/m/myCouponList?type=verify&isSelfVerification=true&zbid=$liveId"
            33 -> "/live/m/mine/userVerify?zbid=$liveId"
            9 -> "/live/m/credit/center?zbid=$liveId"
            34 -> "/live/page/collectCard?zbid=$liveId"
            20 -> "/live/m/myVerifyCouponList?zbid=$liveId"
            6 -> "/live/m/homework/correct/task?zbid=$liveId"
            7 -> "/live/m/exam/correct/task?zbid=$liveId"
            17 -> {
                // A blank id or "0" becomes null, so type 17 has no route. buildDestination then
                // returns null unless a directUrl was supplied.
                val genGene = generalizeUserId.ifBlank { null }?.takeUnless { it == "0" }
                if (genGene == null) null else "/plug-ins/#/generalize/$genGene?generalizeShopId=0"
            }
            39 -> "/live/m/gift/record?zbid=$liveId"
            // Types 21 and 30 share the same purchase-record route.
            21, 30 -> "/live/m/mine/buyRecord?zbid=$liveId"
            18 -> "/live/MyDistrGenera?zbid=$liveId"
            19 -> "/live/m/exchange/center?zbid=$liveId"
            37 -> "/live/m/memberPoints/order?zbid=$liveId&tab=0"
            // The coupon list uses z, so the default live id is sent as zbid=0 here, as in the
            // order routes.
            3 -> "/live/m/myCouponList?zbid=$z&tpid=0&state=0"
            4 -> "/live/m/memberPoints/index?zbid=$liveId"
            5 -> "/live/m/income?cashIntoType=1&zbid=$liveId"
            22 -> "$defaultUpdateHint"
            38 -> "/live/page/watchHistory?zbid=$liveId"
            23 -> "/live/m/mine/awardList?zbid=$liveId"
            40 -> "/live/page/violation/fillInTheInfo?zbid=$liveId&type=0"
            81 -> "/customerservice/h5/chat-session?source=9&zbid=$liveId"
            83 -> "/live/m/order/review-list?zbid=$liveId"
            88 -> "/live/m/assist/index?zbid=$liveId"
            24 -> "/plug-ins/#/Account?zbid=$liveId"
            25 -> "/live/m/course-lesson/list?zbid=$liveId"
            28 -> "/live/m/camp/list?zbid=$liveId"
            26 -> "/live/m/study/situation?zbid=$liveId"
            29 -> "/live/m/special/list?zbid=$liveId"
            12 -> "/live/mk/vote/myVoteList?zbid=$liveId"
            10 -> "/live/m/group/record?zbId=$liveId"
            11 -> "/live/m/mine/awardList?zbid=$liveId"
            // Type 14 reuses the full order list with state 0, the same target as type -3.
            14 -> orderListUrl(z, 0)
            13 -> "/live/bidding?zbid=$liveId#/"
            15 -> "/live/m/MyActivity?zbid=$liveId"
            27 -> "/plug-ins/#/FixupIndex/$liveId?shareuid=0"
            73 -> "/live/m/storelogin/method?zbid=$liveId"
            -7 -> "/live/relaymarketlist"
            66 -> null
            else -> null
        }
    }

    /**
     * The type 22 route in resolveMenuPath is the only place that uses this constant.
     */
    const val defaultUpdateHint = "http://a.app.qq.com/o/simple.jsp?pkgname=cn.pengxun.vzanlive"
}

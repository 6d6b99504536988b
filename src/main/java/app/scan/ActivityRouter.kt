/*
 * Every public open and navigate variant funnels into navigate, mapping its own parameter names
 * onto source, appUsername and itemId. navigate logs the call and sends linkType 14 to a WeChat
 * mini program launch. Any other link is resolved to an absolute URL and opened in the H5 page. A
 * link that cannot be resolved opens nothing.
 */
package app.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.core.AppInitializer
import app.util2.Logger2
import app.util2.VzanSPUtils
import com.norvovia.utils.IntentUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Opens the links of the home components: a mini program (linkType 14) or an H5 page. */
object ActivityRouter {
    private const val TAG = "ActivityRouter"
    private const val LINK_MINI_PROGRAM = 14
    /**
     * The activity is started by its class name as a string, so renaming or moving it breaks this
     * path only at run time.
     */
    private const val H5_PAGE = "com.norvovia.ui.web.H5TopicLiveActivity"

    fun navigate(
        context: Context,
        linkType: Int?,
        link: String?,
        source: String? = null,
        title: String? = null,
        zbid: String? = null,
        appId: String? = null,
        appUsername: String? = null,
        itemId: String? = null
    ) {
        Logger2.log(TAG, "navigate linkType=$linkType link=$link zbid=$zbid itemId=$itemId")
        // The mini program branch never falls back to a URL, even when WeChat is missing.
        if (linkType == LINK_MINI_PROGRAM) {
            openMiniProgram(appId, appUsername, link)
            return
        }
        resolveUrl(source, link)?.let { openUrl(context, it) }
    }

    /**
     * baseUrl becomes the base for resolveUrl, and gameId is passed on as the mini program
     * userName.
     */
    fun navigateByType(context: Context, linkType: Int?, link: String?, baseUrl: String?, gameId: String? = null, goodsId: String? = null) =
        navigate(context, linkType, link, baseUrl, appUsername = gameId, itemId = goodsId)

    /**
     * listPadding is used as the resolution base.
     */
    fun open(context: Context, linkType: Int?, link: String?, listPadding: String?, appUsername: String?, itemId: String?) =
        navigate(context, linkType, link, listPadding, appUsername = appUsername, itemId = itemId)

    /** The search bar: opens [url] for room [id]. */
    fun open(context: Context, url: String?, id: String?) = navigate(context, null, url, zbid = id)

    /**
     * domainUrl is the base, and goodsId becomes itemId.
     */
    fun openByLinkType(
        context: Context, linkType: Int?, link: String?, domainUrl: String?, appId: String?,
        appUsername: String?, goodsId: String?, generalizeShopId: String?, uid: String?
    ) = navigate(context, linkType, link, domainUrl, appId = appId, appUsername = appUsername, itemId = goodsId)

    fun openWebLink(context: Context, linkType: Int, link: String?, baseUrl: String?) =
        navigate(context, linkType, link, baseUrl)

    fun openWebPath(context: Context, linkType: Int, path: String?, domainUrl: String?) =
        navigate(context, linkType, path, domainUrl)

    /** [link] as it is when absolute, else joined to [base] (or the site domain when [base] is no url). */
    fun resolveUrl(base: String?, link: String?): String? {
        if (link.isNullOrBlank()) return null
        if (link.startsWith("http://") || link.startsWith("https://")) return link
        // A base not starting with http is replaced by the stored domain URL. If that is blank
        // too, buildUrl gives null and nothing opens.
        return buildUrl(base?.takeIf { it.startsWith("http") } ?: VzanSPUtils.getDomainUrl(), link)
    }

    fun buildUrl(base: String?, path: String): String? {
        if (base.isNullOrBlank()) return null
        // Exactly one slash joins the parts: a base ending in "//" and a path starting with "/"
        // become base + "/" + path.
        return base.trimEnd('/') + "/" + path.trimStart('/')
    }

    /** The H5 page, started by name with the extras H5TopicLiveActivity.start puts. */
    fun openUrl(context: Context, url: String) {
        // From an activity, IntentUtils starts the page. Other contexts build the intent by hand
        // and need NEW_TASK to start an activity outside an activity context.
        if (context is Activity) return IntentUtils.startH5TopicLiveActivity(context, url)
        val intent = Intent().setClassName(context, H5_PAGE)
            .putExtra("topicUrl", url)
            .putExtra("isShowUrl", true)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun openMiniProgram(appId: String?, userName: String?, path: String?) {
        val api = WXAPIFactory.createWXAPI(AppInitializer.getAppContext(), "YOUR_WECHAT_APP_ID")
        // userName selects the mini program. Without it, or without WeChat installed, the request
        // is only logged.
        if (!api.isWXAppInstalled || userName.isNullOrBlank()) {
            Logger2.log(TAG, "mini program $appId not opened: WeChat missing or no userName")
            return
        }
        api.sendReq(WXLaunchMiniProgram.Req().apply {
            this.userName = userName
            this.path = path
        })
    }
}

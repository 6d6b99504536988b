package com.norvovia.ui.web

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.util2.VzanSPUtils
import com.norvovia.utils.IntentUtils
import com.norvovia.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.vellevik.lib_base.bean.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A custom-link tab loads its link in the WebView, the JsBridge it registers answers the page's calls (a scan asks for the camera first), and WeChat's business-view answer is handed to the page. */
@RunWith(RobolectricTestRunner::class)
class WebPageBridgeTest {
    /**
     * Collects the data of every 655377 event, the code the page's tab requests are posted with.
     */
    class Tabs {
        val asked = mutableListOf<Any?>()
        /**
         * EventBus's default mode calls this on the posting thread.
         */
        @Subscribe fun on(event: MessageEvent<Any>) { if (event.code == 655377) asked += event.data }
    }

    @Test
    fun pageLoadsLinkAndBridgeAnswers() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The link is given as the "url" argument.
        val page = OpenLinkFragment().apply { arguments = bundleOf("url" to "https://app.example/live/m/mine/index") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        ShadowLooper.idleMainLooper()
        val web = page.webView as WebView
        assertEquals("https://app.example/live/m/mine/index", shadowOf(web).lastLoadedUrl)

        // Both bridges are registered on the same WebView.
        assertTrue(shadowOf(web).getJavascriptInterface("LingyeJsBridge") is app.download.LingyeJsBridge)
        val bridge = shadowOf(web).getJavascriptInterface("JsBridge") as JsBridge
        bridge.saveToken("h5-token")
        assertEquals("h5-token", VzanSPUtils.getH5Token())
        bridge.copyText("copied")
        // An empty copy must leave the earlier clip in place.
        bridge.copyText("")
        val clip = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("copied", clip.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(bridge.getStatusBarHeight() > 0)
        val tabs = Tabs().also { EventBus.getDefault().register(it) }
        bridge.goNative("{\"type\":2}")
        // Text that is not JSON must post nothing, so the list holds a single entry.
        bridge.goNative("not json")
        ShadowLooper.idleMainLooper()
        // Type 2 is posted as "MallMain".
        assertEquals(listOf<Any?>("MallMain"), tabs.asked)

        // the page's scan asks for the camera; granted, the scan page opens
        bridge.onScanCodeTopic()
        ShadowLooper.idleMainLooper()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Cleared before granting, so the next started activity is the one the grant opens.
        shadowOf(activity).clearNextStartedActivities()
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(IntentUtils.startQRCodeScan(activity).component, shadowOf(activity).nextStartedActivity?.component)

        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
            .onResp(WXOpenBusinessView.Resp().apply { extMsg = "{\"result\":\"success\"}"; businessType = "requestMerchantTransfer" })
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(web).lastEvaluatedJavascript.startsWith("javascript:wxNativeBridgeCallback("))
    }
}

package com.norvovia.ui.web

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import app.util2.LiveRoomNotificationUtils
import app.util2.WeChatShareHelper
import com.tencent.smtt.sdk.WebView
import com.norvovia.bean.H52PangolinPageUIBean
import com.norvovia.bean.H5ShareImage2WeChatBean
import com.norvovia.bean.H5ShareUrl2WeChatBean
import com.norvovia.bean.JsGo2AgentCenterBean
import com.norvovia.bean.ScanHomeQrCodeBean
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.web.tbs.H5TopicLiveTbsActivity
import com.norvovia.utils.IntentUtils
import json.JsonTypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.Logger2
import permission.PermissionRequester
import bridge.JsBridgeHost
import vzan.live.chuan_shan_jia.activity.HomeShortVideoActivity
import interceptor.PermissionRationale

/**
 * 用于提供 JS 与 Android 的桥接能力。
 */
open class JsBridge(private val host: JsBridgeHost?) {

    private val webView: WebView?
        get() = host?.webView

    class DecodeBase64ImageAction(private val base64Image: String) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(coroutineScope: CoroutineScope) {
            runCatching {
                // 去掉 data URI 前缀（如 "data:image/png;base64,"）
                val base64 = if (base64Image.contains(",")) {
                    base64Image.split(",").let { parts ->
                        if (parts.size >= 2) parts[1] else parts.lastOrNull().orEmpty()
                    }
                } else {
                    base64Image
                }
                val bytes = Base64.decode(base64, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                if (bitmap != null) {
                    coroutineScope.launch(Dispatchers.Main) {
                        SaveBitmapAction(bitmap).run()
                    }
                }
            }
        }

        private class SaveBitmapAction(private val bitmap: Bitmap) {
            fun run() {
                WeChatShareHelper.saveBitmap(bitmap)
            }
        }
    }

    class ShareUrlToWeChatAction(private val bean: H5ShareUrl2WeChatBean) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            WeChatShareHelper.shareUrl(
                bean.url,
                bean.title,
                bean.desc,
                bean.thumbUrl
            )
        }
    }

    class ShareImageToWeChatAction(private val bean: H5ShareImage2WeChatBean) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            WeChatShareHelper.shareImage(bean.imageUrl)
        }
    }

    class CloseActivitiesAction(private val activity: FragmentActivity) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            if (activity is HomeActivity) {
                activity.reserved()
            }
            if (activity is H5TopicLiveTbsActivity) {
                activity.finish()
            }
            if (activity is H5TopicLiveActivity) {
                activity.finish()
            }
        }
    }

    class RequestPermissionAction(
        private val activity: FragmentActivity,
        private val permissions: List<String>,
        private val rationale: String,
        private val callbackName: String?,
        private val jsBridge: JsBridge,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            PermissionRequester.from(activity)
                .permissions(permissions)
                .rationale(PermissionRationale(rationale))
                .request { granted, allGranted ->
                    notifyPermissionResult(callbackName, jsBridge, granted, allGranted)
                }
        }

        companion object {
            private fun notifyPermissionResult(
                callbackName: String?,
                jsBridge: JsBridge,
                permissions: List<String>,
                allGranted: Boolean,
            ) {
                if (callbackName!!.isNotEmpty()) {
                    jsBridge.host?.callbackSender?.sendCallback(callbackName, allGranted.toString())
                    jsBridge.webView?.evaluateJavascript("javascript:$callbackName($allGranted)", null)
                    Logger2.log("=========allGranted========$allGranted")
                }
            }
        }
    }

    class NavigationAction(
        private val target: String,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            LiveRoomNotificationUtils.selectZbid(target)
        }
    }

    class OpenAgentCenterAction(
        private val bean: JsGo2AgentCenterBean,
        private val activity: FragmentActivity,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            bean.url?.let {
                IntentUtils.startAgentActivity(activity, it, bean.encryptedUid)
            }
            if(activity is AgentActivity){
                activity.finish()
            }
        }
    }

    class OpenShortVideoAction(private val activity: FragmentActivity) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            activity.startActivity(HomeShortVideoActivity.newIntent(activity))
        }
    }

    class EmitBooleanFlagAction(
        private val fragment: BaseWebViewFragment<*, *>,
        private val flag: String?,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            fragment.loadingState.emit(flag == "1")
        }
    }

    class H5ShareUrl2WeChatBeanType: JsonTypeToken<H5ShareUrl2WeChatBean>()
    class H5ShareImage2WeChatBeanType: JsonTypeToken<H5ShareImage2WeChatBean>()
    class ScanHomeQrCodeBeanType: JsonTypeToken<ScanHomeQrCodeBean>()
    class JsGo2AgentCenterBeanType: JsonTypeToken<JsGo2AgentCenterBean>()
    class H52PangolinPageUIBeanType: JsonTypeToken<H52PangolinPageUIBean>()
}

/*
 * Bridges Flutter method-channel calls to WeChat for two flows: sharing a web page to a chat, and
 * asking the user to authorize a subscribe message. Each flow allows one pending request at a
 * time, held in fields on this object, and answers the channel result through a single completion
 * path. WeChat replies arrive through onResponse, which sends share replies to the active
 * ShortVideoWechatShareSession by transaction prefix and matches subscribe replies by their
 * reserved token. Timeouts, host lifecycle callbacks and Glide thumbnail loading run on the main
 * looper and race to end a share; the session lets only the first one through.
 */
package com.norvovia.flutter.platform

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import app.util2.ActivityManager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream
import java.util.UUID
import app.lifecycle.SimpleActivityLifecycleCallbacks

object ShortVideoWechat {
    /**
     * Marks a transaction as a share, so onResponse can tell share replies apart from other
     * SendMessageToWX responses.
     */
    private const val SHARE_TRANSACTION_PREFIX = "short_video_share:"
    /**
     * Delay after the host resumes before a pending share counts as abandoned; a pause within this
     * window cancels the check.
     */
    private const val SHARE_RETURN_GRACE_MS = 500L

    private val main = Handler(Looper.getMainLooper())
    /**
     * The pending subscribe callback and its token are set together while a subscribe request is
     * outstanding, and complete clears both.
     */
    private var subscription: ((Map<String, Any>) -> Unit)? = null
    private var reserved: String? = null
    /**
     * The active share; while it is non-null, share refuses new requests.
     */
    private var shareSession: ShortVideoWechatShareSession? = null

    /**
     * State is cleared before the callback runs, so a later reply or timeout cannot answer the
     * same result twice.
     */
    private fun complete(result: Map<String, Any>) {
        val callback = subscription
        subscription = null
        reserved = null
        callback?.invoke(result)
    }

    fun onResponse(resp: BaseResp?): Boolean {
        if (resp is SendMessageToWX.Resp) {
            // Share replies are claimed here even when no session is active, so they are never
            // read as subscribe replies; a session ignores a transaction that is not its own.
            if (resp.transaction?.startsWith(SHARE_TRANSACTION_PREFIX) == true) {
                shareSession?.complete(resp.transaction, resp.errCode == BaseResp.ErrCode.ERR_OK)
                return true
            }
        }
        if (resp !is SubscribeMessage.Resp || subscription == null) return false
        // A reply carrying another token, such as one for an earlier request that already timed
        // out, is left unhandled.
        if (resp.reserved != reserved) return false
        // Accepted only when WeChat reports success and the action is accept; otherwise the error
        // text or a fixed fallback message is returned.
        complete(
            mapOf(
                "accepted" to (resp.errCode == BaseResp.ErrCode.ERR_OK && resp.action == "accept"),
                "message" to (resp.errStr ?: "未授权订阅"),
            ),
        )
        return true
    }

    fun share(args: Map<*, *>, result: MethodChannel.Result) {
        val activity = ActivityManager2.getTopActivity()
        val url = args["url"] as? String
        // Rejects with no state change when there is no usable activity, no URL, or a share
        // already running.
        if (activity == null || activity.isFinishing || activity.isDestroyed ||
            url.isNullOrBlank() || shareSession != null
        ) {
            result.success(false)
            return
        }
        val appContext = activity.applicationContext
        val api = try {
            // If WeChat is not installed or registration fails, the API is detached and false is
            // returned before any session exists.
            WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID", true).also { api ->
                if (!api.isWXAppInstalled || !api.registerApp("YOUR_WECHAT_APP_ID")) {
                    api.detach()
                    result.success(false)
                    return
                }
            }
        } catch (_: Exception) {
            result.success(false)
            return
        }
        val transaction = "$SHARE_TRANSACTION_PREFIX${UUID.randomUUID()}"
        var target: CustomTarget<Bitmap>? = null
        var lifecycle: SimpleActivityLifecycleCallbacks? = null
        // Ends the share as not done if nothing else has finished it within two minutes.
        val timeoutRunnable = Runnable { shareSession?.complete(transaction, false) }
        // Back in the host after the request went out without a response: treat the share as not done.
        val resumedRunnable = Runnable {
            val session = shareSession
            if (session?.transaction == transaction) session.onHostResumed()
        }

        fun send(session: ShortVideoWechatShareSession, thumbData: ByteArray?) {
            // Stops a late Glide callback from sending after this session has ended or been
            // replaced.
            if (shareSession !== session) return
            try {
                val request = SendMessageToWX.Req().apply {
                    this.transaction = transaction
                    scene = SendMessageToWX.Req.WXSceneSession
                    message = WXMediaMessage(
                        WXWebpageObject(url),
                    ).apply {
                        // Cut to the length limit without leaving a trailing high surrogate.
                        title = (args["title"] as? String ?: "分享").take(512)
                            .let { item ->
                                item.take(
                                    buildString {
                                        // Walks back to the last char that is not a high surrogate
                                        // and keeps the prefix up to it; a 512-char cut ending in
                                        // a high surrogate becomes 511 chars.
                                        for (index in item.lastIndex downTo 0) {
                                            if (!item[index].isHighSurrogate()) {
                                                append(item.substring(0, index + 1))
                                                break
                                            }
                                        }
                                    }.length,
                                )
                            }
                        description = (args["description"] as? String ?: "").take(1024)
                            .let { item ->
                                item.take(
                                    buildString {
                                        for (index in item.lastIndex downTo 0) {
                                            if (!item[index].isHighSurrogate()) {
                                                append(item.substring(0, index + 1))
                                                break
                                            }
                                        }
                                    }.length,
                                )
                            }
                        // Null when there is no cover, the load failed, or no JPEG quality fit the
                        // size limit.
                        this.thumbData = thumbData
                    }
                }
                // A request that fails validation or cannot be sent ends the share as not done at
                // once.
                if (!request.checkArgs() || !api.sendReq(request)) {
                    session.complete(transaction, false)
                    return
                }
                // From here on, a host pause counts as leaving for WeChat.
                session.onRequestSent()
            } catch (_: Exception) {
                session.complete(transaction, false)
            }
        }
        // Completion frees the slot for new shares, cancels both runnables, unregisters the
        // lifecycle callbacks, then answers Flutter; clearing the Glide target and detaching the
        // API are posted to a later main-loop turn.
        val session = ShortVideoWechatShareSession(transaction) { shared ->
            shareSession = null
            main.removeCallbacks(timeoutRunnable)
            main.removeCallbacks(resumedRunnable)
            lifecycle?.let(activity.application::unregisterActivityLifecycleCallbacks)
            main.post {
                target?.let { Glide.with(appContext).clear(it) }
                api.detach()
            }
            result.success(shared)
        }
        lifecycle = object : SimpleActivityLifecycleCallbacks {
            override fun onActivityPaused(paused: Activity) {
                // Lifecycle callbacks fire for every activity in the application, so each handler
                // ignores all but the one that started the share.
                if (paused !== activity) return
                main.removeCallbacks(resumedRunnable)
                session.onHostPaused()
            }

            override fun onActivityResumed(resumed: Activity) {
                if (resumed !== activity) return
                main.removeCallbacks(resumedRunnable)
                // Each resume restarts the grace period, and a pause before it runs cancels it.
                main.postDelayed(resumedRunnable, SHARE_RETURN_GRACE_MS)
            }

            override fun onActivityDestroyed(destroyed: Activity) {
                if (destroyed === activity) session.complete(transaction, false)
            }
        }
        // Callbacks and the session slot are set before loading, so every completion path,
        // including an immediate send below, can clean them up.
        activity.application.registerActivityLifecycleCallbacks(lifecycle)
        shareSession = session
        main.postDelayed(timeoutRunnable, 120_000L)
        try {
            val cover = (args["cover"] as? String)?.takeIf { it.isNotBlank() }
            if (cover == null) {
                send(session, null)
                return
            }
            // Loads a bitmap fitted inside 150 by 150; a failed load still sends the share without
            // a thumbnail.
            target = object : CustomTarget<Bitmap>(150, 150) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    send(session, runCatching { thumbnailBytes(resource) }.getOrNull())
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    send(session, null)
                }

                override fun onLoadCleared(placeholder: Drawable?) = Unit
            }
            Glide.with(appContext).asBitmap()
                .load(cover)
                .centerInside()
                .timeout(10_000)
                .into(target)
        } catch (_: Exception) {
            // Any failure while starting the load ends the share, which also unregisters the
            // callbacks and answers false.
            session.complete(transaction, false)
        }
    }

    /**
     * Tries JPEG qualities 90, 75, 60, 45 and 30, resetting the buffer each time, and returns the
     * first encoding of at most 32768 bytes; if quality 30 is still larger, returns null.
     */
    private fun thumbnailBytes(bitmap: Bitmap): ByteArray? =
        ByteArrayOutputStream().use { output ->
            val minQuality = 30
            for (quality in 90 downTo minQuality step 15) {
                output.reset()
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output) &&
                    output.size() <= 32 * 1024
                ) {
                    return output.toByteArray()
                }
            }
            null
        }

    fun subscribe(args: Map<*, *>, result: MethodChannel.Result) {
        val activity = ActivityManager2.getTopActivity()
        val templateId = args["templateId"] as? String
        // A blank template ID or the value -1 counts as not configured.
        if (activity == null || templateId.isNullOrBlank() ||
            templateId == "-1"
        ) {
            result.success(mapOf("accepted" to false, "message" to "订阅模板未配置"))
            return
        }
        // A second call is answered at once instead of replacing the pending subscription.
        if (subscription != null) {
            result.success(mapOf("accepted" to false, "message" to "请先完成当前订阅"))
            return
        }
        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true)
        if (!api.isWXAppInstalled) {
            result.success(mapOf("accepted" to false, "message" to "请先安装微信"))
            return
        }
        // Sent as reserved and checked in onResponse, so only the reply to this request completes
        // it.
        val token = UUID.randomUUID().toString()
        reserved = token
        // Answered later through complete, from onResponse, the send failure below or the timeout.
        subscription = result::success
        api.sendReq(
            SubscribeMessage.Req().apply {
                scene = 1
                this.templateID = templateId
                reserved = token
            },
        ).let { accepted ->
            if (!accepted) {
                // Completing here also clears the token, so the timeout below does nothing.
                complete(mapOf("accepted" to false, "message" to "无法打开微信订阅"))
            }
        }
        main.postDelayed(
            {
                // The token check keeps this timeout from ending a newer subscription started
                // after this one finished.
                if (reserved == token) {
                    complete(mapOf("accepted" to false, "message" to "订阅未完成，请重试"))
                }
            },
            120_000L,
        )
    }
}

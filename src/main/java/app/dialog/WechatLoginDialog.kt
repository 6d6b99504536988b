/*
 * A modal dialog that asks the user to log in with WeChat, sends an authorization request to the
 * WeChat app and waits for the result on EventBus. When onMessageEvent receives the authorization
 * code, it either hands the code to the caller (mode 1) or exchanges it with the backend through
 * loginBackend. Every exit reports through onResult, and the dialog unregisters from EventBus when
 * it closes. showAndAwait wraps this in a suspend call that returns the Boolean passed to
 * onResult.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import app.core.AppInitializer
import app.util.hideViewSafely
import app.util.showView
import app.util2.ClickGuard
import app.util2.EventBusHelper
import app.util2.Logger2
import app.util2.Toaster
import app.util2.VzanSPUtils
import app.api.RemoteApi
import app.util2.ActivityManager2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.vellevik.lib_base.R
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.databinding.DialogViewWechatAuthorizationBinding
import com.norvovia.utils.ConfigUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 微信登录弹窗
 * @param mode: 0 普通模式，1 获取code模式
 * 注意：需要手动调用show()来显示弹窗
 */
class WechatLoginDialog(
    context: Activity,
    private val message: CharSequence,
    private val mode: Int? = 0,
    private val onResult: (Boolean) -> Unit,
    private val onContent: ((String) -> Unit)? = null
) : Dialog(context, R.style.MsgDialogThemeR16) {

    /**
     * Created on first access, which happens in wxAuthorize. It is built on the application
     * context and registers the app id before any request is sent.
     */
    private val wxApi: IWXAPI? by lazy {
        val appId = "YOUR_WECHAT_APP_ID"
        val wxapi = WXAPIFactory.createWXAPI(AppInitializer.getAppContext(), appId, true)
        wxapi.registerApp(appId)
        wxapi
    }

    private val binding by lazy {
        DialogViewWechatAuthorizationBinding.inflate(context.layoutInflater)
    }

    /**
     * The dialog subscribes before it is shown so the authorization event can reach
     * onMessageEvent. Back presses and outside touches are disabled, so the dialog closes only
     * through the buttons or the login flow.
     */
    init {
        EventBusHelper.registerSubscriber(this)
        setOnCancelListener { onCancel(it) }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.tvContent.text = message
        binding.tvNo.setOnClickListener { onCancelClick(it) }
        binding.tvYes.setOnClickListener { onSure(it) }
    }

    /**
     * Holds the running backend login so that a repeated code or a cancel can stop it.
     */
    private var job: Job? = null

    /**
     * 弹窗取消
     */
    private fun onCancel(dialog: DialogInterface?) {
        job?.cancel()
        EventBusHelper.unregisterSubscriber(this)
    }

    /**
     * 取消按钮点击
     */
    private fun onCancelClick(view: View) {
        // Repeated taps are dropped, so onResult(false) is not reported twice.
        if (ClickGuard.isFastClick()) {
            return
        }
        onResult(false)
        cancel()
    }

    /**
     * 确定登录按钮点击
     */
    private fun onSure(view: View) {
        if (ClickGuard.isFastClick()) {
            return
        }
        //发起登录
        wxAuthorize()
    }

    /**
     * 微信授权发送完成的回调
     */
    private fun onSendFinish(success: Boolean) {
        Logger2.log("========onSendFinish=======$success")
    }

    /**
     * cancel() also ends in dismiss(), so every close path unregisters the subscriber here.
     */
    override fun dismiss() {
        super.dismiss()
        EventBusHelper.unregisterSubscriber(this)
    }

    /**
     * 登录后台
     */
    private fun loginBackend(code: String) {
        // The loading view stays visible until the backend call returns, whether the call succeeds
        // or fails.
        binding.loadingBinding.root.showView()
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            val result = RemoteApi.fetchCookieByKey(code)
            binding.loadingBinding.root.hideViewSafely()
            // If the job was cancelled while the request was running, no cookie is saved and
            // onResult is not called.
            if (this.isActive) {
                val data = result.dataBean
                val needChange = data?.needChangeUserInfo == true
                if (null != data && needChange) {
                    VzanSPUtils.saveCookie(data)

                    if (data.authorization != null && data.authorization?.isEmpty() == false)
                        VzanSPUtils.setToken(data.authorization)
                }

                // Failures are shown with the server message before the dialog closes and reports
                // false.
                if (!result.isSuccess) {
                    Toaster.showIfNotNull("msg:${result.msg}")
                }
                cancel()
                onResult(result.isSuccess)
            }
        }
    }

    /**
     * EventBus回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        // An event is handled only when it has this code and the shared flag still holds 3, the
        // value wxAuthorize sets before the request.
        if (event.code == 655365) {
            //微信授权后的返回结果回调
            if (ConfigUtils.INSTANCE.mWxLoginGuidance.value == 3) {
                val code = event.content
                code?.let {
                    if (mode == 1) {
                        //传出code
                        onContent?.invoke(it)
                        onResult(true)
                        cancel()
                        return
                    }
                    //登录后台
                    loginBackend(it)
                }
            }
        }
    }

    /**
     * 微信请求授权登录，调用微信服务
     */
    private fun wxAuthorize() {
        // The flag is set before the install check, so it stays 3 even when no request is sent.
        ConfigUtils.INSTANCE.mWxLoginGuidance.value = 3
        wxApi?.also {
            if (!it.isWXAppInstalled) {
                Toaster.showShort("您还未安装微信客户端")
                return
            }
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "app_wx_login"
            // A false return means the request was not handed to WeChat. The callback only logs.
            if (!it.sendReq(req) { success: Boolean -> onSendFinish(success) }) {
                Toaster.showShort("微信登录sendReq失败")
            }
        } ?: Toaster.showShort("微信IWXAPI未初始化成功")
    }

    companion object {
        /**
         * Suspends until onResult fires, then resumes with its value. For example, a successful
         * backend login returns true. The dialog is attached to the current top activity on the
         * main thread.
         */
        suspend fun showAndAwait(
            msg: CharSequence,
            mode: Int? = 0,
            onContent: ((String) -> Unit)? = null
        ): Boolean = suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.Main).launch {
                val activity = ActivityManager2.getTopActivity()!!
                WechatLoginDialog(
                    activity,
                    msg,
                    mode,
                    onResult = { res -> continuation.resume(res) },
                    onContent = onContent
                )
                .show()
            }
        }
    }
}

/*
 * Drives the login screen. It picks a WeChat or Jiguang login UI style from the stored app
 * settings, starts WeChat authorization through the SDK, and launches login, SMS, invite-code and
 * user-info requests in viewModelScope through request objects that receive this view model and
 * are invoked at once. Results reach the screen through shared flows: messageFlow carries failure
 * text, cookieState carries the saved cookie, countdownFlow carries a next-step code, and
 * loginStyleState holds the current style. accessCode remembers the last WeChat code so that the
 * same code is not exchanged twice.
 */
package com.norvovia.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.api.RemoteApi
import app.core.AppInitializer
import app.util2.Logger2
import app.util2.Toaster
import app.util2.VzanSPUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.SendReqCallback
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.vellevik.lib_base.base.BaseViewModel
import com.vellevik.lib_base.bean.CookieBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.requestResponse
import com.norvovia.bean.LoginInfoEntity
import com.norvovia.bean.LoginUIStyleBean
import com.norvovia.utils.LoginUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class LoginViewModel :BaseViewModel(){

    private val logTag = "LoginViewModel ==>"

    /**
     * Built on first access with the application context and registered right away, so every later
     * isWXAppInstalled or sendReq call uses an already registered API.
     */
    private val wxApi: IWXAPI by lazy {
        val api = WXAPIFactory.createWXAPI(AppInitializer.getAppContext(), "YOUR_WECHAT_APP_ID", true)
        api.registerApp("YOUR_WECHAT_APP_ID")
        api
    }

    /**
     * A MutableSharedFlow() with default arguments has no replay and no buffer, so emit suspends
     * until collectors take the value, and anything emitted while nothing collects is lost.
     */
    val messageFlow: MutableSharedFlow<String> by lazy {  MutableSharedFlow() }

    val loginInfoFlow: MutableSharedFlow<LoginInfoEntity?> by lazy { MutableSharedFlow() }

    val booleanFlow: MutableSharedFlow<Boolean> by lazy { MutableSharedFlow() }

    val flagFlow: MutableSharedFlow<Boolean> by lazy { MutableSharedFlow() }

    val countdownFlow: MutableSharedFlow<Int> by lazy { MutableSharedFlow() }

    val userInfoFlow: MutableSharedFlow<LoginInfoEntity?> by lazy { MutableSharedFlow() }

    private val cookieFlow: MutableSharedFlow<CookieBean?> by lazy { MutableSharedFlow() }

    val cookieState: SharedFlow<CookieBean?>  by lazy {
        cookieFlow.asSharedFlow()
    }

    /**
     * Starts as null and keeps only the latest style, so a late collector of loginStyleFlow gets
     * the current style at once. Because a StateFlow skips equal values, applying the same
     * INSTANCE twice emits only once.
     */
    private val loginStyleState: MutableStateFlow<LoginUIStyleBean?>  by lazy {
        MutableStateFlow(null)
    }

    val loginStyleFlow: SharedFlow<LoginUIStyleBean?>  by lazy {
        loginStyleState.asSharedFlow()
    }

    var enabled = true

    private var loginJob: Job? = null

    /**
     * Compared in loginWithWechatCode to drop repeated codes. setAccessCode can reset it,
     * including to null, so that the same code is accepted again.
     */
    private var accessCode: String? = null

    var loginInfo: LoginInfoEntity? = null

    var uri: Uri? = null

    fun setAccessCode(code: String?) {
        accessCode = code
    }

    /** 登录接口返回后：保存登录信息，按登录类型通知页面跳转（1 首页，2 选择账号，3 微信授权） */
    internal suspend fun onLoginResponse(request: suspend () -> BaseResponse<CookieBean>) {
        // hideLoading runs after the response on both the success and the failure path.
        val response = requestResponse { request() }
        hideLoading()
        val bean = response.dataBean
        // If the call fails or has no data, the server msg (or "登录失败" if there is none) is toasted
        // and emitted, and no cookie is stored.
        if (!response.isSuccess || bean == null) {
            val msg = response.msg ?: "登录失败"
            Toaster.showShort(msg)
            messageFlow.emit(msg)
            return
        }
        VzanSPUtils.saveCookie(bean)
        cookieFlow.emit(bean)
        // The first matching branch wins. For example, allowMultiAccount true with hasAccount true
        // gives 2 even if needWechatAuth is also true. allowMultiAccount null or false with
        // needWechatAuth true gives 3. Everything else gives 1, and "== true" treats a null flag
        // as false.
        countdownFlow.emit(
            when {
                bean.allowMultiAccount == true && bean.hasAccount -> 2
                bean.needWechatAuth == true -> 3
                else -> 1
            }
        )
    }

    val inviteRelationFlow by lazy { MutableSharedFlow<Boolean>()  }

    val successFlow by lazy { MutableSharedFlow<Boolean>()  }

    fun refreshLoginUIStyleConfig() {
        Logger2.debug(logTag, "doRefreshLoginUIStyleConfig LOGIN_STYLE = 1")
        val bean = VzanSPUtils.getAppBasicSetting()
        // loginMethod -1 on a non-audit build goes to refreshJiguangStyleConfig, which sees -1
        // again and applies the Jiguang style. On an audit build it applies WeChat.
        if (bean.loginMethod == -1) {
            // 如果是审核版本，则使用微信登录，否则刷新极光登录配置
            if (!VzanSPUtils.isAuditVersion()) {
                refreshJiguangStyleConfig()
            } else {
                //微信登录
                applyLoginUIStyle(LoginUIStyleBean.WeChatStyle.INSTANCE)
            }
            return
        }

        // 审核版本下 2、3 均使用微信登录
        if ((bean.loginMethod == 2 && VzanSPUtils.isAuditVersion()) ||
            (bean.loginMethod == 3 && VzanSPUtils.isAuditVersion())
        ) {
            applyLoginUIStyle(LoginUIStyleBean.WeChatStyle.INSTANCE)
            return
        }

        // A value that matches no branch, such as 0 or 5, leaves loginStyleState unchanged, which
        // means null if no style was applied before.
        when (bean.loginMethod) {
            1, 3, 4 -> {
                //微信登录
                applyLoginUIStyle(LoginUIStyleBean.WeChatStyle.INSTANCE)
            }

            2 -> {
                refreshJiguangStyleConfig()
            }
        }
    }

    fun loginWithWeChat() {
        if (wxApi == null) {
            Logger2.info(logTag, "wxLogin========IWXAPI未初始化成功")
            Toaster.showShort("微信IWXAPI未初始化成功")
            viewModelScope.launch {
                messageFlow.emit("微信IWXAPI未初始化成功")
            }
            return
        }

        // Each failure path both toasts and emits the same text, so the screen gets it even
        // without a toast.
        if (!wxApi.isWXAppInstalled) {
            Logger2.info(logTag, "wxLogin========未安装微信")
            Toaster.showShort("您还未安装微信客户端")
            viewModelScope.launch {
                messageFlow.emit("您还未安装微信客户端")
            }
            return
        }

        // scope asks for user-info authorization. state is a fixed value sent with the request.
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "app_wx_login"
        }

        Logger2.info(logTag, "wxLogin========sendReq=======")
        // sendReq's return value only tells whether the request was handed off. The callback's
        // result is only logged.
        val sendResult = wxApi.sendReq(req, object : SendReqCallback {
            override fun onSendFinish(success: Boolean) {
                Logger2.info(logTag, "wxLogin========onSendFinish: $success")
                Logger2.log("========onSendFinish=======$success")
            }
        })
        // Only a hand-off failure is reported to the user.
        if (!sendResult) {
            Logger2.info(logTag, "wxLogin========sendReq失败")
            Toaster.showShort("微信登录sendReq失败")
            viewModelScope.launch {
                messageFlow.emit("微信登录sendReq失败")
            }
        }
    }

    fun loginWithWechatCode(code:String) {
        // The same code arriving twice, such as a repeated callback, is ignored.
        if (accessCode == code) {
            Logger2.info(
                logTag,
                "getAccessToken 相同 code 已请求过，忽略重复请求: $code"
            )
            return
        }

        // Cancelling the previous job lets only the newest code's exchange finish. Setting
        // accessCode before the launch makes a repeat delivery during the request hit the check
        // above.
        loginJob?.cancel()
        accessCode = code
        Logger2.log("=============正在登录== code=$code")
        showMessage("正在登录...")
        loginJob = viewModelScope.launch { FetchAccessToken(code, this@LoginViewModel)() }
    }

    /**
     * 验证邀请关系
     */
    fun hasInviteRelation() {
        showLoading()
        viewModelScope.launch {
            val response = RemoteApi.fetchBooleanFlag()
            hideLoading()
            // isok true with dataObj true emits true. isok true with dataObj false or null emits
            // false. Any other isok only toasts msg when present and emits nothing.
            if (response.isok == true) {
                if (response.dataObj == true) {
                    inviteRelationFlow.emit(true)
                } else {
                    inviteRelationFlow.emit(false)
                }
            } else {
                response.msg?.let { Toaster.showShort(it) }
            }
        }
    }

    /**
     * 极光登录样式配置
     */
    fun refreshJiguangStyleConfig() {
        // loginMethod -1 or 2 applies the Jiguang style, and any other value applies WeChat.
        val isJiguangLogin = VzanSPUtils.getAppBasicSetting().loginMethod == 2
        Logger2.debug(logTag, "jiguangLoginUIStyleConfig isJiguangLogin = ${isJiguangLogin}")
        if (VzanSPUtils.getAppBasicSetting().loginMethod == -1) {
            applyLoginUIStyle(LoginUIStyleBean.JIGUANGStyle.INSTANCE)
            return
        }

        if (isJiguangLogin) {
            applyLoginUIStyle(LoginUIStyleBean.JIGUANGStyle.INSTANCE)
        } else if (!isJiguangLogin) {
            applyLoginUIStyle(LoginUIStyleBean.WeChatStyle.INSTANCE)
        } else {
            showLoading()
            viewModelScope.launch {
                val loginStyle = LoginUtils.getAppBasicSettingApi()
                applyLoginUIStyle(
                    if (loginStyle) {
                        LoginUIStyleBean.JIGUANGStyle.INSTANCE
                    } else {
                        LoginUIStyleBean.WeChatStyle.INSTANCE
                    }
                )
                hideLoading()
            }
        }
    }

    fun submitInviteCode(inviteCode:String){
        // Loading is shown here. This method does not hide it.
        showLoading()
        viewModelScope.launch {
            SubmitInviteCode(inviteCode, this@LoginViewModel)()
        }
    }

    /**
     * jiguangLogin defaults to true, and bindPhone leaves it at that default while passing code
     * and phone.
     */
    fun loginWithEntity(
        loginInfoEntity: LoginInfoEntity?,
        code: String? = null,
        nickName: String? = null,
        jiguangLogin: Boolean = true,
        phone: String? = null,
    ) {
        showMessage("登录中...")
        viewModelScope.launch {
            LoginWithEntity(loginInfoEntity, code, nickName, jiguangLogin, this@LoginViewModel, phone)()
        }
    }

    /** 微信授权信息绑定手机号登录 */
    fun bindPhone(loginInfoEntity: LoginInfoEntity?, phone: String, code: String) =
        loginWithEntity(loginInfoEntity, code, phone = phone)

    fun loginWithToken(token:String){
        showLoading()
        viewModelScope.launch { LoginWithToken(token, this@LoginViewModel)() }
    }

    fun loginWithPhoneCode(phone:String,code:String){
        showMessage("登录中...")
        viewModelScope.launch { LoginWithPhoneCode(phone, code, this@LoginViewModel)() }
    }

    fun sendSmsCode(phone:String){
        showMessage("发送验证码中...")
        viewModelScope.launch { SendSmsCode(phone, this@LoginViewModel)() }
    }

    fun requestSmsCode(phone:String){
        showMessage("发送验证码中...")
        viewModelScope.launch { RequestSmsCode(phone, this@LoginViewModel)() }
    }

    fun applyLoginUIStyle(loginUIStyleBean: LoginUIStyleBean) {
        Logger2.debug(logTag, "jiguangLoginUIStyleConfig loginUIStyleBean = $loginUIStyleBean")
        // Assigning the instance that is already held produces no new emission.
        loginStyleState.value = loginUIStyleBean

    }

    fun sendCookieLogin(name:String?,value:String?){
        // A null name or value is passed on as an empty string.
        viewModelScope.launch { FetchUserInfo(name.orEmpty(), value.orEmpty(), this@LoginViewModel)() }
    }

    fun cacheLoginInfo(entity: LoginInfoEntity?){
        // entity must not be null, because "!!" throws inside the launched coroutine for null.
        viewModelScope.launch { CheckNormalUser(entity!!, this@LoginViewModel)() }

    }
}

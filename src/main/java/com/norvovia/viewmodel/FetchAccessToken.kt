/*
 * Exchanges an authorization code for an access token and openid, then hands both to
 * sendCookieLogin. Each failure hides loading, shows a toast and emits a message on messageFlow.
 * Timeouts and socket errors also clear the stored access code, and timeouts add a DNS lookup of
 * the API host to the toast.
 */
package com.norvovia.viewmodel

import app.api.RemoteApi
import app.util2.Logger2
import app.util2.Toaster
import com.norvovia.utils.DnsChecker
import java.io.InterruptedIOException
import java.net.SocketException
import java.util.concurrent.CancellationException

/**
 * 通过code获取调用凭证access_token
 */
class FetchAccessToken(
    private val code: String,
    private val model: LoginViewModel
) {

    suspend operator fun invoke() {
        val params = mapOf(
            "appid" to "YOUR_WX_APP_ID",
            "secret" to "YOUR_WX_APP_SECRET",
            "code" to code,
            "grant_type" to "authorization_code",
        )
        try {
            val infoBean = RemoteApi.fetchWxAccessToken(params)
            // A non-null errcode marks an error body even though the request itself returned
            // normally.
            if (infoBean.errcode != null) {
                model.hideLoading()
                Toaster.showShort("获取AccessToken失败：" + infoBean.errcode + "," + infoBean.errmsg)
                model.messageFlow.emit("获取AccessToken失败：" + infoBean.errcode + "," + infoBean.errmsg)
                return
            }
            model.sendCookieLogin(infoBean.access_token, infoBean.openid)
        } catch (e: CancellationException) {
            throw e
        } catch (e: InterruptedIOException) {
            model.hideLoading()
            model.setAccessCode(null)
            // Adding the resolved IPs or the lookup failure to the toast separates a timeout from
            // a name resolution problem.
            val r = DnsChecker.resolveDomain("api.weixin.qq.com")
            if (r.isSuccess){
                val ips = r.getOrNull()
                Toaster.showIfNotNull("请求超时，请稍后重试$e $ips")
                Logger2.i("DNS","=========Resolved IPs: $ips")
            }else if (r.isFailure){
                Toaster.showIfNotNull("请求超时，请稍后重试DNS失败$e")
            }else{
                Toaster.showIfNotNull("请求超时，请稍后重试$e")
            }
            model.messageFlow.emit("请求超时，请检查网络连接后重试")
        } catch (e: SocketException) {
            model.hideLoading()
            model.setAccessCode(null)
            Toaster.showIfNotNull("网络连接异常，请检查网络设置$e")
            model.messageFlow.emit("网络连接异常，请检查网络设置$e")
        } catch (e: Exception) {
            model.hideLoading()
            Logger2.log("====获取AccessToken失败e：$e")
            Toaster.showIfNotNull("获取AccessToken失败e：$e")
            model.messageFlow.emit("获取AccessToken失败e：$e")
        }
    }
}

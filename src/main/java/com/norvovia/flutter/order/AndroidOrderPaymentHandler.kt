/*
 * Launches payment flows on Android from a Flutter command map and reports the outcome as a map.
 * perform reads method and payload and dispatches to the WeChat mini-program, WeChat Pay,
 * external-URL or bank-card helper. Each helper validates its payload, then hands off to WeChat,
 * another app or an in-app web page. Every result carries status, code, message and an empty
 * payload, and pending means only that the launch was handed off. Small Map extensions read
 * trimmed strings and integers from loosely typed payloads.
 */
package com.norvovia.flutter.order

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.norvovia.ui.web.H5TopicLiveActivity

/** Android 平台支付调起辅助（微信小程序、微信支付、支付宝、银行卡 H5 等）。 */
object AndroidOrderPaymentHandler {
    /**
     * When the configured WeChat app id is blank, appId and tradeType are empty and
     * transactionCode is 0; otherwise they carry the id and transactionCode is 1.
     */
    fun paymentContext(): Map<String, Any> =
        if ("YOUR_WECHAT_APP_ID".isBlank()) mapOf(
            "platform" to "android",
            "appId" to "",
            "tradeType" to "",
            "transactionCode" to 0
        ) else mapOf(
            "platform" to "android",
            "appId" to "YOUR_WECHAT_APP_ID",
            "tradeType" to "APP2MINI-" + "YOUR_WECHAT_APP_ID",
            "transactionCode" to 1
        )

    fun perform(activity: Activity, command: Map<*, *>): Map<String, Any?> {
        val method = command.string("method")
        // A missing or non-map payload becomes an empty map, so the helpers fail validation
        // instead of throwing.
        val payload = command["payload"] as? Map<*, *> ?: emptyMap<String, Any>()
        return when (method) {
            "miniProgram" -> openMiniProgram(activity, payload)
            "weChat" -> openWeChatPay(activity, payload)
            "aliPay" -> openExternalUrl(activity, payload, alipay = true)
            "bankCard" -> openBankCardPayment(activity, payload)
            "external" -> if (payload.string("selectedPaymentMethod") == "bankCard") {
                openBankCardPayment(activity, payload)
            } else {
                openExternalUrl(activity, payload, alipay = false)
            }
            "qrCode" -> failed("qrcode_handled_by_flutter", "二维码支付应由 Flutter 页面处理")
            else -> failed("unsupported_payment_method", "暂不支持该支付方式")
        }
    }

    private fun openMiniProgram(activity: Activity, payload: Map<*, *>): Map<String, Any?> {
        val userName = payload.firstString("username", "userName")
        val path = payload.string("path")
        // Fields are checked before the WeChat API is created, so an incomplete payload never
        // reaches the SDK.
        if (userName.isBlank() || path.isBlank()) {
            return failed("invalid_miniprogram_payload", "微信小程序支付参数不完整")
        }
        val api: IWXAPI = WXAPIFactory.createWXAPI(
            activity.applicationContext,
            "YOUR_WECHAT_APP_ID",
            true
        )
        if (!api.isWXAppInstalled) {
            return failed("wechat_not_installed", "您还未安装微信客户端")
        }
        api.registerApp("YOUR_WECHAT_APP_ID")
        val request = WXLaunchMiniProgram.Req().apply {
            this.userName = userName
            this.path = path
            // Numbers and numeric strings are both accepted, e.g. "2" gives 2; anything unparsable
            // gives 0.
            miniprogramType = payload.intValue("miniprogramType", 0)
            extData = payload.string("extData")
        }
        // A true sendReq yields a pending result; this method does not report whether the payment
        // completed.
        return if (api.sendReq(request)) {
            handedOff()
        } else {
            failed("miniprogram_send_failed", "微信小程序唤起失败")
        }
    }

    private fun openWeChatPay(activity: Activity, payload: Map<*, *>): Map<String, Any?> {
        // Each field accepts several key spellings and takes the first non-empty one; a missing
        // appid falls back to the configured WeChat app id.
        val appId = payload.firstString("appid", "appId").ifBlank {
            "YOUR_WECHAT_APP_ID"
        }
        val partnerId = payload.firstString("partnerid", "partnerId")
        val prepayId = payload.firstString("prepayid", "prepayId")
        val packageValue = payload.firstString("package", "packageValue")
        val nonceStr = payload.firstString("noncestr", "nonceStr")
        val timeStamp = payload.firstString("timestamp", "timeStamp")
        // For example, a payload with an empty paysign and paySign set to x signs with x; sign is
        // tried last.
        val sign = payload.firstString("paysign", "paySign", "sign")
        // All seven values must be non-blank, or nothing is sent to WeChat.
        if (appId.isBlank() || partnerId.isBlank() || prepayId.isBlank()
            || packageValue.isBlank() || nonceStr.isBlank()
            || timeStamp.isBlank() || sign.isBlank()
        ) {
            return failed("invalid_wechat_payload", "微信支付参数不完整")
        }
        val api: IWXAPI = WXAPIFactory.createWXAPI(
            activity.applicationContext,
            "YOUR_WECHAT_APP_ID",
            true
        )
        if (!api.isWXAppInstalled) {
            return failed("wechat_not_installed", "您还未安装微信客户端")
        }
        api.registerApp("YOUR_WECHAT_APP_ID")
        val request = PayReq().apply {
            this.appId = appId
            this.partnerId = partnerId
            this.prepayId = prepayId
            this.packageValue = packageValue
            this.nonceStr = nonceStr
            this.timeStamp = timeStamp
            this.sign = sign
        }
        return if (api.sendReq(request)) {
            handedOff()
        } else {
            failed("wechat_send_failed", "微信支付唤起失败")
        }
    }

    private fun openExternalUrl(
        activity: Activity,
        payload: Map<*, *>,
        alipay: Boolean
    ): Map<String, Any?> {
        val rawUrl = payload.firstString("prePayTn", "url")
        if (rawUrl.isBlank()) {
            return failed(
                if (alipay) "invalid_alipay_payload" else "invalid_external_payload",
                if (alipay) "支付宝支付参数不完整" else "外部支付地址为空"
            )
        }
        // Only Alipay URLs get the thirdPartSchema callback parameter; other external URLs open
        // unchanged.
        val url = if (alipay) rawUrl.withAliPayCallback() else rawUrl
        val uri = runCatching { Uri.parse(url) }.getOrNull()
            ?: return failed(
                if (alipay) "invalid_alipay_payload" else "invalid_external_payload",
                "支付地址无效"
            )
        if (uri.scheme.isNullOrBlank()) {
            return failed(
                if (alipay) "invalid_alipay_payload" else "invalid_external_payload",
                "支付地址无效"
            )
        }
        // If no activity can handle the Intent, startActivity throws, and the failure code then
        // depends on the alipay flag.
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            handedOff()
        } catch (_: Exception) {
            failed(
                if (alipay) "open_alipay_failed" else "open_external_failed",
                if (alipay) "无法打开支付宝" else "无法打开外部支付应用"
            )
        }
    }

    private fun openBankCardPayment(activity: Activity, payload: Map<*, *>): Map<String, Any?> {
        val url = payload.firstString("prePayTn", "url")
        val uri = runCatching { Uri.parse(url) }.getOrNull()
        if (url.isBlank() || uri?.scheme?.lowercase() !in setOf("http", "https")) {
            return failed("invalid_bank_card_payload", "银行卡支付地址无效")
        }
        return try {
            H5TopicLiveActivity.start(activity, url)
            handedOff("已打开银行卡支付页面")
        } catch (_: Exception) {
            failed("open_bank_card_page_failed", "无法打开银行卡支付页面")
        }
    }

    private fun handedOff(message: String = "已唤起支付") =
        mapOf<String, Any?>(
            "status" to "pending",
            "code" to "payment_handed_off",
            "message" to message,
            "payload" to emptyMap<String, Any?>()
        )

    private fun failed(code: String, message: String) =
        mapOf<String, Any?>(
            "status" to "failed",
            "code" to code,
            "message" to message,
            "payload" to emptyMap<String, Any?>()
        )

    /**
     * Values are stringified and trimmed, so null or whitespace-only values read as empty.
     */
    private fun Map<*, *>.string(key: String): String =
        this[key]?.toString()?.trim().orEmpty()

    /**
     * Returns the value of the first key whose trimmed value is non-empty, or an empty string when
     * no key has one.
     */
    private fun Map<*, *>.firstString(vararg keys: String): String =
        keys.firstNotNullOfOrNull { key -> string(key).takeIf { it.isNotEmpty() } }.orEmpty()

    /**
     * Numbers are truncated by toInt, e.g. 2.9 gives 2; null or unparsable text gives the default.
     */
    private fun Map<*, *>.intValue(key: String, defaultValue: Int): Int =
        when (val value = this[key]) {
            is Number -> value.toInt()
            null -> defaultValue
            else -> value.toString().toIntOrNull() ?: defaultValue
        }

    private fun String.withAliPayCallback(): String {
        val regex = Regex("([?&]thirdPartSchema=)(?=&|$)")
        if (regex.containsMatchIn(this)) {
            return regex.replace(this) { it.groupValues[1] + "exampleapp://" }
        }
        // A non-empty value, matched case-insensitively, is left as it is.
        if (Regex("[?&]thirdPartSchema=[^&]+", RegexOption.IGNORE_CASE).containsMatchIn(this)) {
            return this
        }
        val separator = if (contains('?')) '&' else '?'
        return "$this${separator}thirdPartSchema=exampleapp://"
    }
}

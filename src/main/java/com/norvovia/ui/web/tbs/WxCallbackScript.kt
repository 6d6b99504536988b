/*
 * Turns a WeChat open-business-view response into JSON and passes it to the page's
 * wxNativeBridgeCallback JavaScript function. resp must be a WXOpenBusinessView.Resp, or the cast
 * throws. When extMsg is present, only its "result" field is kept and wrapped together with
 * openId, businessType and errCode. Without extMsg, the whole response object is serialized.
 */
package com.norvovia.ui.web.tbs

import app.util2.JsonUtils
import app.util2.Logger2
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.norvovia.bean.ExtMsgBean
import com.norvovia.bean.MerchantTransferCallbackH5
import org.json.JSONObject

/**
 * 动作模板，无需collect
 */
class WxCallbackScript(private val resp: Any?, private val fragment: BaseTbsWebViewFragment<*, *>) {
    /**
     * 处理小程序返回，extMsg 不为空时取其中的 result
     */
    fun run() {
        val bizResponse = resp as WXOpenBusinessView.Resp
            if (bizResponse.extMsg != null) {
                // The JSONObject constructor throws if extMsg is not valid JSON; optString does
                // not throw when "result" is missing.
                val jsonObject = JSONObject(bizResponse.extMsg)
                val result = jsonObject.optString("result")
                // 构造 MerchantTransferCallbackH5 对象
                val extMsgBeanH5 = ExtMsgBean(result)
                val merchantTransferCallbackH5 = MerchantTransferCallbackH5(
                    extMsgBeanH5,
                    bizResponse.openId,
                    bizResponse.businessType,
                    bizResponse.errCode
                )
                val json = JsonUtils.toJson2(merchantTransferCallbackH5)
                Logger2.log("===========jsonObject.toString()==$json")
                val webView = fragment.webView
                val json2 = json
                Logger2.log("===========wxNativeBridgeCallback==$json2")
                // JSONObject.quote wraps the JSON as an escaped, quoted string literal, so the
                // page function receives a string rather than an object.
                webView?.evaluateJavascript(
                    "javascript:wxNativeBridgeCallback(${JSONObject.quote(json2)})",
                    null
                )
            } else {
                val json = JsonUtils.toJson2(bizResponse)
                Logger2.log("===========jsonObject.toString()==$json")
                val webView = fragment.webView
                val json2 = json
                Logger2.log("===========wxNativeBridgeCallback==$json2")
                webView?.evaluateJavascript(
                    "javascript:wxNativeBridgeCallback(${JSONObject.quote(json2)})",
                    null
                )
            }
    }

}

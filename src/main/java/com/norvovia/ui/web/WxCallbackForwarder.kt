/*
 * Relays a WeChat open-business-view response to the page as a JavaScript call to
 * wxNativeBridgeCallback, sent through the fragment's sonic session. When the response carries
 * extMsg, its result field is wrapped with openId, businessType and errCode into a
 * MerchantTransferCallbackH5. Otherwise the whole response is serialised as it is.
 */
package com.norvovia.ui.web

import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.norvovia.bean.ExtMsgBean
import com.norvovia.bean.MerchantTransferCallbackH5
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class WxCallbackForwarder(
    private val resp: Any,
    private val fragment: BaseWebViewFragment<*, *>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException if resp is not a WXOpenBusinessView.Resp.
        val r = resp as WXOpenBusinessView.Resp
        val extMsg = r.extMsg
        if (extMsg != null) {
            // The JSONObject constructor throws JSONException if extMsg is not valid JSON, while
            // optString does not throw when result is missing.
            val jsonObject = JSONObject(extMsg)
            val result = jsonObject.optString("result")
            val h = MerchantTransferCallbackH5(
                ExtMsgBean(result),
                r.openId,
                r.businessType,
                r.errCode
            )
            app.util2.Logger2.log("===========jsonObject.toString()==" + app.util2.JsonUtils.toJson2(h))
            // Nothing is sent if the fragment has no sonic session or the session returns no
            // callback sender.
            fragment.sonicSession?.jsCallbackSender()
                ?.callJs("wxNativeBridgeCallback", app.util2.JsonUtils.toJson2(h))
        } else {
            val jsonObject = app.util2.JsonUtils.toJson2(resp)
            app.util2.Logger2.log("===========jsonObject.toString()==" + jsonObject)
            fragment.sonicSession?.jsCallbackSender()
                ?.callJs("wxNativeBridgeCallback", jsonObject)
        }
    }
}

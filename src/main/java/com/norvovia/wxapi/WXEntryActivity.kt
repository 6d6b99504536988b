package com.norvovia.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.norvovia.flutter.platform.ShortVideoWechat
import com.vellevik.lib_base.bean.MessageEvent
import org.greenrobot.eventbus.EventBus

/** 微信回调：授权登录的 code 通过 EventBus 655365 交给登录页（data 0 成功，-1 取消/失败）；短视频分享/订阅交给 ShortVideoWechat，业务视图回调交给 H5 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private val api by lazy { WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (ShortVideoWechat.onResponse(resp)) return finish()
        if (resp is WXOpenBusinessView.Resp) EventBus.getDefault().post(MessageEvent(MessageEvent.CODE_WX_ON_RESP, resp))
        if (resp is SendAuth.Resp) {
            val ok = resp.errCode == BaseResp.ErrCode.ERR_OK
            EventBus.getDefault().post(MessageEvent(655365, if (ok) 0 else -1, resp.code))
        }
        finish()
    }
}

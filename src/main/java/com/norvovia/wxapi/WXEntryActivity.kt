package com.norvovia.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.vellevik.lib_base.bean.MessageEvent
import org.greenrobot.eventbus.EventBus

/** 微信回调：授权登录的 code 通过 EventBus 655365 交给登录页（data 0 成功，-1 取消/失败） */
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
        if (resp is SendAuth.Resp) {
            val ok = resp.errCode == BaseResp.ErrCode.ERR_OK
            EventBus.getDefault().post(MessageEvent(655365, if (ok) 0 else -1, resp.code))
        }
        finish()
    }
}

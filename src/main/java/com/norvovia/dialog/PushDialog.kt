/*
 * Dialog whose confirm button turns on live-stream alerts in the message settings from
 * VzanSPUtils, subscribes the target room, and hands the settings and the notification channel
 * state to a listener. Cancel only tells the listener. Both buttons then dismiss the dialog.
 * newInstance sets the listener and room id, falling back to the first stored room id; the
 * Callback overload adapts the simpler interface.
 */
package com.norvovia.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.norvovia.base.BaseFragmentDialog
import com.norvovia.databinding.DialogPushBinding
import com.norvovia.utils.JPushNotificationUtils
import com.vellevik.lib_base.bean.LiveSubscribeBean
import com.vellevik.lib_base.bean.MsgSettingBean

/**
 * 开启直播间推送提醒弹窗：确认后返回打开了提醒与订阅当前直播间的设置，以及系统通知是否可用
 */
class PushDialog : BaseFragmentDialog<DialogPushBinding>() {

    interface OnPushActionListener {
        fun onSubmit(beanNew: MsgSettingBean?, isDisabled: Boolean)
        fun onCancel()
    }

    /**
     * onCancel has an empty default body, so implementers may handle only results.
     */
    interface Callback {
        fun onResult(msgSettingBean: MsgSettingBean?, state: Boolean)
        fun onCancel() {}
    }

    private var listener: OnPushActionListener? = null
    private var zbid: String? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogPushBinding.inflate(inflater, container, false)

    override fun initView() {
        mViewBinding.tvBtn.setOnClickListener {
            // With no stored settings, a new MsgSettingBean is filled in instead.
            val bean = VzanSPUtils.getMsgSetting() ?: MsgSettingBean()
            bean.liveStreamAlertEnable = "1"
            // A null room id changes only the alert flag and adds no subscription.
            zbid?.let { id ->
                val list = bean.liveSubscribe ?: mutableListOf<LiveSubscribeBean>().also { bean.liveSubscribe = it }
                // Old entries for this room are removed first, so confirming twice leaves one
                // entry, not two.
                list.removeAll { it.zbId == id }
                list.add(LiveSubscribeBean("1", id))
            }
            // The second argument receives the result of isChannelEnabled().
            listener?.onSubmit(bean, JPushNotificationUtils.isChannelEnabled())
            dismissSafely()
        }
        mViewBinding.tvCancel.setOnClickListener {
            listener?.onCancel()
            dismissSafely()
        }
    }

    override fun initData() {
        mViewBinding.tvName.text = LiveRoomNotificationUtils.loadShopSwitch()?.name.orEmpty()
    }

    companion object {
        const val STATE = 1

        fun newInstance(listener: OnPushActionListener, zbid: String?) = PushDialog().apply {
            this.listener = listener
            // The fallback room id is read when the dialog is created, not when confirm is tapped.
            this.zbid = zbid ?: LiveRoomNotificationUtils.loadFirstZbid()
        }

        /**
         * This overload passes a null room id, so the dialog always uses the first stored room id.
         */
        fun newInstance(state: Int, callback: Callback) = newInstance(object : OnPushActionListener {
            override fun onSubmit(beanNew: MsgSettingBean?, isDisabled: Boolean) = callback.onResult(beanNew, isDisabled)
            override fun onCancel() = callback.onCancel()
        }, null)
    }
}

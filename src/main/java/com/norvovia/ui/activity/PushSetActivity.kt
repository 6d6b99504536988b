/*
 * Provides a single live-start reminder switch, which starts from
 * JPushNotificationUtils.isSetAlias. A user tap sends "1" or "0" to PushSetViewModel, first
 * opening the notification channel settings when the user enables it while the channel is off.
 * initData then keeps the switch in line with alertFlow emissions and with the stored message
 * setting read after getMsgSettings.
 */
package com.norvovia.ui.activity

import android.widget.Switch
import androidx.lifecycle.lifecycleScope
import app.util2.VzanSPUtils
import com.norvovia.databinding.ActivityJpushBinding
import com.norvovia.utils.JPushNotificationUtils
import com.norvovia.viewmodel.PushSetViewModel
import com.vellevik.lib_base.base.BaseActivity
import kotlinx.coroutines.launch

/**
 * 推送设置：开播提醒开关
 */
class PushSetActivity : BaseActivity<PushSetViewModel, ActivityJpushBinding>() {

    /**
     * The switch is built in code and appended to the root layout rather than inflated.
     */
    private val alertSwitch by lazy { Switch(this).apply { text = "开播提醒" } }

    override fun getViewModelClass() = PushSetViewModel::class.java

    override fun inflateBinding() = ActivityJpushBinding.inflate(layoutInflater)

    override fun initView() {
        binding.root.addView(alertSwitch)
        alertSwitch.isChecked = JPushNotificationUtils.isSetAlias()
        alertSwitch.setOnCheckedChangeListener { view, isChecked ->
            if (!view.isPressed) return@setOnCheckedChangeListener
            if (isChecked && !JPushNotificationUtils.isChannelEnabled()) {
                JPushNotificationUtils.openNewMsgSystemNotification(this, JPushNotificationUtils.getJPushChannelId())
            }
            viewModel.saveLiveStreamAlertEnable(if (isChecked) "1" else "0")
        }
    }

    override fun initData() {
        lifecycleScope.launch {
            viewModel.alertFlow.collect {
                alertSwitch.isChecked = it
                JPushNotificationUtils.setTags(false)
            }
        }
        lifecycleScope.launch {
            viewModel.getMsgSettings()
            alertSwitch.isChecked = VzanSPUtils.getMsgSetting()?.liveStreamAlertEnable == "1"
        }
    }
}

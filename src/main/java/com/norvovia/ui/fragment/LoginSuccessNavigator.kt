/*
 * Chooses the step after login from the emitted loginType. On the STYLE_3 branch, types 1 to 3
 * start the view model's invite-relation check and other types restore the login button.
 * Otherwise, types 1 and 3 open home, type 2 opens the H5 account-selection page, and any other
 * type restores the button.
 */
package com.norvovia.ui.fragment

import app.dialog.WechatLoginDialog
import com.norvovia.ui.HomeActivity
import com.norvovia.utils.ClusterType
import com.norvovia.utils.IntentUtils
import app.util2.ActivityManager2
import app.util2.PrefsHelper
import kotlinx.coroutines.flow.FlowCollector

/**
 * 登录成功后跳转：根据集群样式 / loginType 决定目标 Activity。
 */
class LoginSuccessNavigator(
    private val fragment: LoginFragment,
) : FlowCollector<Int> {
    override suspend fun emit(loginType: Int) {
        if (ClusterType.fromValue("2") == ClusterType.STYLE_3) {
            if (loginType == 1 || loginType == 2 || loginType == 3) {
                // This path neither navigates nor re-enables the button.
                fragment.viewModel.hasInviteRelation()
            } else {
                // 其他类型正常恢复按钮状态
                fragment.binding.btnText.isEnabled = true
                fragment.binding.btnText.text = "立即登录"
            }
            // Returning stops the STYLE_3 path from also running the loginType navigation below.
            return
        }
        when (loginType) {
            1 -> {
                IntentUtils.startHomeActivity(fragment.requireActivity())
                ActivityManager2.finishOtherActivities(HomeActivity::class.java)
            }

            2 -> {
                IntentUtils.startH5TopicLiveActivity(
                    fragment.requireActivity(),
                    PrefsHelper.getString("vz_share_host", "") + "plug-ins/#/select-account",
                )
                ActivityManager2.finishOtherActivities(HomeActivity::class.java)
            }

            // 先弹出提示对话框并等待结果，再进入首页
            3 -> {
                var tipText = fragment.tipText
                // Suspends emit until the dialog finishes, so home opens only afterwards.
                WechatLoginDialog.showAndAwait(tipText)
                IntentUtils.startHomeActivity(fragment.requireActivity())
                ActivityManager2.finishOtherActivities(HomeActivity::class.java)
            }

            else -> {          // 其他类型正常恢复按钮状态
                // Re-enabling the button lets the user try to log in again.
                fragment.binding.btnText.isEnabled = true
                fragment.binding.btnText.text = "立即登录"
            }
        }
    }
}

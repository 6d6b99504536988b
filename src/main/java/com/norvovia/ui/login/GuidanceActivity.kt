/*
 * Shows the one-tap phone fragment when the stored login method is 2 and the WeChat fragment
 * otherwise. It keeps a weak static handle to the phone fragment so other code can read that
 * fragment's token without holding an activity reference.
 */
package com.norvovia.ui.login

import app.util2.VzanSPUtils
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.databinding.ActivityGuidanceBinding
import com.norvovia.ui.fragment.GuidancePhoneFragment
import com.norvovia.ui.fragment.GuidanceWeChatFragment
import com.norvovia.viewmodel.LoginViewModel
import java.lang.ref.WeakReference

/** 登录引导页：一键登录（loginMethod 2）或微信登录 */
class GuidanceActivity : BaseActivity<LoginViewModel, ActivityGuidanceBinding>() {

    override fun getViewModelClass() = LoginViewModel::class.java

    override fun inflateBinding() = ActivityGuidanceBinding.inflate(layoutInflater)

    override fun initView() {
        val fragment = if (VzanSPUtils.getAppBasicSetting().loginMethod == 2) {
            GuidancePhoneFragment().also { phoneFragment = WeakReference(it) }
        } else {
            GuidanceWeChatFragment()
        }
        supportFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit()
    }

    override fun initData() {
    }

    companion object {
        /**
         * The reference is weak so this static field does not keep a destroyed fragment alive. It
         * is set only when the phone fragment is chosen, so getPhone returns null in WeChat mode.
         */
        private var phoneFragment: WeakReference<GuidancePhoneFragment>? = null

        fun getPhoneFragment(): GuidancePhoneFragment? = phoneFragment?.get()

        /** 一键登录已取得的 token */
        fun getPhone(): String? = getPhoneFragment()?.token
    }
}

/*
 * Shows LoginFragment in frame_container, reusing the guidance layout. It passes the
 * key_hide_back_btn flag from the starting intent through to the fragment as an argument.
 */
package com.norvovia.ui.login

import androidx.core.os.bundleOf
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.databinding.ActivityGuidanceBinding
import com.norvovia.ui.fragment.LoginFragment
import com.norvovia.viewmodel.LoginViewModel

/** 手机号验证码登录 */
class LoginActivity : BaseActivity<LoginViewModel, ActivityGuidanceBinding>() {

    override fun getViewModelClass() = LoginViewModel::class.java

    override fun inflateBinding() = ActivityGuidanceBinding.inflate(layoutInflater)

    override fun initView() {
        val fragment = LoginFragment()
        // The flag defaults to false when the caller does not set it.
        fragment.arguments = bundleOf("key_hide_back_btn" to intent.getBooleanExtra("key_hide_back_btn", false))
        supportFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit()
    }

    override fun initData() {
    }
}

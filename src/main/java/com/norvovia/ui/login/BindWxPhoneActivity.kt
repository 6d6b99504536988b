/*
 * Reads the LoginInfoEntity passed as "loginInfoEntity", stores it on LoginViewModel, then shows
 * BindWxPhoneFragment in frame_container.
 */
package com.norvovia.ui.login

import androidx.core.content.IntentCompat
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.bean.LoginInfoEntity
import com.norvovia.databinding.ActivityBindWxPhoneBinding
import com.norvovia.ui.fragment.BindWxPhoneFragment
import com.norvovia.viewmodel.LoginViewModel

/** 微信登录后绑定手机号 */
class BindWxPhoneActivity : BaseActivity<LoginViewModel, ActivityBindWxPhoneBinding>() {

    override fun getViewModelClass() = LoginViewModel::class.java

    override fun inflateBinding() = ActivityBindWxPhoneBinding.inflate(layoutInflater)

    override fun initView() {
        // The value is stored before the fragment transaction so it is already in place when the
        // fragment starts. A missing or wrongly typed extra leaves null.
        viewModel.loginInfo = IntentCompat.getSerializableExtra(intent, "loginInfoEntity", LoginInfoEntity::class.java)
        supportFragmentManager.beginTransaction().replace(R.id.frame_container, BindWxPhoneFragment()).commit()
    }

    override fun initData() {
    }
}

/*
 * Hosts BindInvitationCodeFragment in frame_container with LoginViewModel as the view model type.
 * initView swaps the fragment in with replace, and initData is empty.
 */
package com.norvovia.ui.login

import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.databinding.ActivityBindInvitationCodeBinding
import com.norvovia.ui.fragment.BindInvitationCodeFragment
import com.norvovia.viewmodel.LoginViewModel

/** 绑定邀请码（聚店通集群 STYLE_3 无邀请关系时） */
class BindInvitationCodeActivity : BaseActivity<LoginViewModel, ActivityBindInvitationCodeBinding>() {

    override fun getViewModelClass() = LoginViewModel::class.java

    override fun inflateBinding() = ActivityBindInvitationCodeBinding.inflate(layoutInflater)

    override fun initView() {
        // replace removes whatever fragment is already in the container before adding this one.
        supportFragmentManager.beginTransaction().replace(R.id.frame_container, BindInvitationCodeFragment()).commit()
    }

    override fun initData() {
    }
}

package com.norvovia.ui.web

import android.content.Context
import android.content.Intent
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.databinding.ActivityPrivacyPolicyBinding
import com.norvovia.ui.fragment.PrivacyPolicyFragment
import com.norvovia.viewmodel.PrivacyPolicyViewModel

/** 用户协议 / 隐私政策网页 */
class PrivacyPolicyActivity : BaseActivity<PrivacyPolicyViewModel, ActivityPrivacyPolicyBinding>() {

    override fun getViewModelClass() = PrivacyPolicyViewModel::class.java

    override fun inflateBinding() = ActivityPrivacyPolicyBinding.inflate(layoutInflater)

    override fun initView() {
        supportFragmentManager.beginTransaction().replace(R.id.frame_container, PrivacyPolicyFragment.create()).commit()
    }

    override fun initData() {
        viewModel.setUrl(intent.getStringExtra(KEY_URL))
        viewModel.setShowUrl(intent.getBooleanExtra(KEY_SHOW_URL, false))
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_SHOW_URL = "isShowUrl"

        fun start(context: Context, url: String, isShowUrl: Boolean) {
            context.startActivity(
                Intent(context, PrivacyPolicyActivity::class.java)
                    .putExtra(KEY_URL, url)
                    .putExtra(KEY_SHOW_URL, isShowUrl)
            )
        }
    }
}

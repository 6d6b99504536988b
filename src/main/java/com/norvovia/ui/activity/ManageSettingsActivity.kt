/*
 * Hosts ManageSettingsFragment: initView adds it into frameContainer in a single transaction and
 * initData does nothing, so all settings behaviour lives in that fragment.
 */
package com.norvovia.ui.activity

import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.databinding.ActivityManageSetingsBinding
import com.norvovia.ui.fragment.manage.ManageSettingsFragment
import com.norvovia.viewmodel.SoftwareSettingsViewModel

/**
 * 局点通设置界面
 */
class ManageSettingsActivity : BaseActivity<SoftwareSettingsViewModel, ActivityManageSetingsBinding>() {

    override fun getViewModelClass() = SoftwareSettingsViewModel::class.java

    override fun inflateBinding() = ActivityManageSetingsBinding.inflate(layoutInflater)

    override fun initView() {
        supportFragmentManager.beginTransaction()
            .add(binding.frameContainer.id, ManageSettingsFragment.newInstance())
            .commit()
    }

    /**
     * Nothing is loaded here, because the hosted fragment drives its own data.
     */
    override fun initData() {
    }
}

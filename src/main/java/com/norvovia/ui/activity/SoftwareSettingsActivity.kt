/*
 * Hosts the software settings screen: the overrides supply the view model class and the view
 * binding, and initView places a SoftwareSettingsFragment in the frame container.
 */
package com.norvovia.ui.activity

import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.databinding.ActivitySoftwareSettingsBinding
import com.norvovia.ui.fragment.SoftwareSettingsFragment
import com.norvovia.viewmodel.SoftwareSettingsViewModel

/**
 * 软件设置界面
 */
class SoftwareSettingsActivity : BaseActivity<SoftwareSettingsViewModel, ActivitySoftwareSettingsBinding>() {

    // 懒加载设置Fragment
    private val settingsFragment by lazy { createSettingsFragment() }

    private fun createSettingsFragment(): SoftwareSettingsFragment {
        return SoftwareSettingsFragment()
    }

    override fun getViewModelClass(): Class<SoftwareSettingsViewModel> {
        return SoftwareSettingsViewModel::class.java
    }

    override fun inflateBinding(): ActivitySoftwareSettingsBinding {
        return ActivitySoftwareSettingsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // 加载设置Fragment
        if (supportFragmentManager.findFragmentById(R.id.frame_container) == null) {
            // Adds the fragment only when the container is empty, so a fragment the fragment
            // manager restores after recreation is not stacked with a second copy.
            supportFragmentManager.beginTransaction()
                .add(R.id.frame_container, settingsFragment)
                .commit()
        }
    }

    /**
     * Nothing is loaded here; the fragment manages its own content.
     */
    override fun initData() {
    }

}

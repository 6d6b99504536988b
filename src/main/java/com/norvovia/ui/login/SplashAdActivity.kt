/*
 * Shows a splash ad in adsFl through an AdService implementation that is loaded by class name at
 * runtime. The screen finishes when either ad callback fires, when no usable implementation
 * exists, or on any exception, and onDestroy releases the ad service.
 */
package com.norvovia.ui.login

import android.content.Context
import android.content.Intent
import ads.AdService
import app.util2.Logger2
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.databinding.ActivitySplashAdBinding
import com.norvovia.viewmodel.SplashViewModel

/** 后台回到前台时展示的开屏广告 */
class SplashAdActivity : BaseActivity<SplashViewModel, ActivitySplashAdBinding>() {

    private var adInitializer: AdService? = null

    override fun getViewModelClass() = SplashViewModel::class.java

    override fun inflateBinding() = ActivitySplashAdBinding.inflate(layoutInflater)

    override fun initView() {
        try {
            val instance = Class.forName("com.norvovia.ads.AdInitializerImpl").getDeclaredConstructor().newInstance()
            // An instance that is not an AdService becomes null here, and the elvis below then
            // finishes at once.
            adInitializer = instance as? AdService
            adInitializer?.showSplashAd(this, binding.adsFl, { finish() }, { finish() }) ?: finish()
        } catch (e: Exception) {
            Logger2.i("SplashAdActivity", "广告加载异常: $e")
            finish()
        }
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The service is released after the base teardown and then cleared, so the instance is not
        // reused.
        adInitializer?.destroy()
        adInitializer = null
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, SplashAdActivity::class.java)
    }
}

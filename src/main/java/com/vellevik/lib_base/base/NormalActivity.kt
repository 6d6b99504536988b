/*
 * Hosts one Fragment chosen at runtime. The start method puts the Fragment's class name and an
 * optional argument Bundle into the Intent. The lazy fragment property reads them back and builds
 * the instance through the fragment factory. initView adds that instance to frame_container, or
 * finishes the activity when no Fragment could be built.
 */
package com.vellevik.lib_base.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.vellevik.lib_base.R
import com.vellevik.lib_base.databinding.ActivityNormalBinding

class NormalActivity : BaseActivity<BaseViewModel, ActivityNormalBinding>() {

    /**
     * 根据 Intent 中的类名实例化 Fragment，类名为空或实例化失败时为 null
     */
    private val fragment by lazy {
        val fragmentClass = intent.getStringExtra("fragmentClass")
        if (fragmentClass.isNullOrBlank()) {
            null
        } else {
            // Any failure while instantiating, such as an unknown class name, yields null instead
            // of throwing, so initView then closes the activity.
            runCatching {
                supportFragmentManager.fragmentFactory.instantiate(
                    classLoader,
                    fragmentClass
                ).apply {
                    arguments = intent.getBundleExtra("fragmentArgs")
                }
            }.getOrNull()
        }
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun inflateBinding(): ActivityNormalBinding {
        return ActivityNormalBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    override fun initView() {
        // After recreation the FragmentManager has already restored the earlier Fragment into the
        // container, so adding another would stack a duplicate.
        if (supportFragmentManager.findFragmentById(R.id.frame_container) != null) return
        if (fragment == null) {
            finish()
            return
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.frame_container, fragment!!)
            .commit()
    }

    companion object Launcher {

        /**
         * 启动 NormalActivity 并承载指定的 Fragment
         */
        fun start(context: Context, clazz: Class<out Fragment>, bundle: Bundle? = null) {
            // A null bundle is stored as null, so getBundleExtra returns null and the Fragment
            // gets no arguments.
            context.startActivity(
                Intent(context, NormalActivity::class.java)
                    .putExtra("fragmentClass", clazz.name)
                    .putExtra("fragmentArgs", bundle)
            )
        }
    }
}

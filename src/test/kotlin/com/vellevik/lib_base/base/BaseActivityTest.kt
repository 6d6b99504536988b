package com.vellevik.lib_base.base

import android.os.Looper
import android.view.ViewGroup
import com.norvovia.databinding.ActivitySplashBinding
import dialog.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SplashProbeActivity : BaseActivity<BaseViewModel, ActivitySplashBinding>() {
    override fun getViewModelClass() = BaseViewModel::class.java
    override fun inflateBinding() = ActivitySplashBinding.inflate(layoutInflater)
    override fun initView() {}
    override fun initData() {}
}

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    @Test
    fun showsItsBindingAndTheLoadingDialogOfItsViewModel() {
        val activity = Robolectric.buildActivity(SplashProbeActivity::class.java).setup().get()
        assertSame(activity.binding.root, activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

        activity.viewModel.showLoading()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as LoadingDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(com.vellevik.lib_base.R.string.base_loading), dialog.getMessage())

        activity.viewModel.hideLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}

/*
 * Shows a web page in a fragment whose H5TopicLiveViewModel comes from the hosting activity, so
 * the page URL and flags are shared with that activity. initView loads viewModel.pageUrl into the
 * ll container and wires the logout, finish and reload buttons. initData installs a window-insets
 * listener on the root and uploads one statistics entry, but only for topic URLs. The overrides
 * onTitleChanged, onLoadHook and showUrl update the title, the rlTop bar and the URL label.
 */
package com.norvovia.ui.web

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.util.setViewVisible
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.norvovia.databinding.FragmentH5TopicLiveBinding
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.H5TopicLiveViewModel

class H5TopicLiveFragment : BaseWebViewFragment<H5TopicLiveViewModel, FragmentH5TopicLiveBinding>() {

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
    }

    /**
     * Yields an empty string unless the bottom-navigation flow currently holds a settings bean
     * whose openDecoration is true; a null value or a null openDecoration both leave it empty.
     */
    override fun getUserAgentSuffix(): String {
        return buildString {
            (LiveRoomNotificationUtils.bottomNaviFlow.value as BottomNaviGaSettingBean?)
                ?.takeIf { it.openDecoration ?: false }?.let {
                    append(" isHomeDecorate  hideMainBottomMenu  ")
                }
        }
    }

    override fun initView() {
        super.initView()
        loadUrl(viewModel.pageUrl)
        binding.tvLogout.setOnClickListener {
            showLogoutDialog()
        }
        binding.btnFinish.setOnClickListener {
            requireActivity().finish()
        }
        binding.btnRefresh.setOnClickListener {
            // If getSonicSession returns null, the tap does nothing.
            getSonicSession()?.reload()
        }
        // The URL label shows only when liveRecordProtect is exactly true; false and null both
        // hide it.
        binding.tvUrl.visibility = if (viewModel.liveRecordProtect == true) View.VISIBLE else View.GONE
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout = binding.refreshLayout

    override fun onLoadHook(status: String?) {
        // Only the status string "0" hides the top bar; any other value, null included, shows it.
        if (status == "0") {
            binding.rlTop.setViewVisible(false)
        } else {
            binding.rlTop.setViewVisible(true)
        }
    }

    override fun initData() {
        setupWindowInsets()

        // Any exception from the URL check or the upload is swallowed, so initData still finishes;
        // non-topic URLs upload nothing here.
        try {
            val isTopic = if (WebViewConfig.isTopicPageUrl(viewModel.pageUrl.toString())) 1 else 0

            if (isTopic == 1) {
                LogUploadInfoUtils.uploadStatistInfo(
                    7135,
                    "0", 0, isTopic, 0,
                    "", "&event=initView&url=${viewModel.pageUrl}"
                )
            }

        } catch (e: Exception) {

        }


    }

    override fun getWebContainer(): ViewGroup {
        return binding.ll
    }

    override fun getViewModelClass() = H5TopicLiveViewModel::class.java
    override fun getViewModelStoreOwner() = requireActivity()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentH5TopicLiveBinding {
        return FragmentH5TopicLiveBinding.inflate(inflater, container, false)
    }

    private fun setupWindowInsets() {
        // Pads the root with the system-bar left and right insets and a zero top. While the
        // keyboard is visible, the bottom is the keyboard height minus the navigation-bar bottom
        // inset (keyboard 900, nav bar 120 gives 780); otherwise it is the navigation-bar top
        // inset.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val isVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val keyboardBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navBarbottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            Logger2.h("=====left==${systemBars.left}===${systemBars.right}=====navBarbottom=${navBarbottom}navBarTop:${insets.getInsets(
                WindowInsetsCompat.Type.navigationBars()
            ).top}========${getNavigationBarHeight()}")
            binding.root.setPadding(
                systemBars.left,
                0,
                systemBars.right,
                if (isVisible){
                    keyboardBottom -   navBarbottom
                }else {
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
                }
            )
            // Returning the insets unconsumed lets child views receive them as well.
            insets
        }
    }

    override fun showUrl(url: String) {
        binding.tvUrl.text = url
        setErrorVisibility(binding.tvUrl)
    }

}

/*
 * Shows an H5 topic page full screen in an X5 WebView, with back, finish, refresh and logout
 * buttons. It loads the pageUrl held in the activity-shared view model once the base class has
 * configured the WebView.
 */
package com.norvovia.ui.web.tbs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import com.norvovia.databinding.FragmentTbsH5TopicLiveFullScreenBinding
import com.norvovia.viewmodel.H5TopicLiveViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.WebView

/** Full-screen X5 H5 topic page. */
class H5TopicLiveFullScreenTbsFragment :
    BaseTbsWebViewFragment<H5TopicLiveViewModel, FragmentTbsH5TopicLiveFullScreenBinding>() {

    override fun getViewModelClass() = H5TopicLiveViewModel::class.java
    /**
     * The view model comes from the activity's store, so pageUrl is read from the instance shared
     * with the activity.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentTbsH5TopicLiveFullScreenBinding.inflate(inflater, container, false)
    override fun createWebView(): WebView = binding.webView
    override fun getRefreshLayout(): SmartRefreshLayout = binding.refreshLayout

    override fun initView() {
        // super.initView must run first, so the WebView already has its settings, bridges and
        // clients when loadUrl is called.
        super.initView()
        loadUrl(viewModel.pageUrl)
    }

    override fun initData() {
        binding.btnBack.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.btnFinish.setOnClickListener { requireActivity().finish() }
        binding.btnRefresh.setOnClickListener { refreshPage() }
        binding.tvLogout.setOnClickListener { showLogoutDialog() }
    }

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
    }

    override fun onHostChanged(url: String) {
        // The URL gets a "T: " prefix and is shown only while the debug-web switch is on.
        binding.tvUrl.text = "T: $url"
        updateViewVisibility(binding.tvUrl)
    }
}

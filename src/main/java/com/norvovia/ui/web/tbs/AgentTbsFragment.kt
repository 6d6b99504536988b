/*
 * Hosts a web page in a Tencent X5 WebView and wires the toolbar buttons to web navigation or to
 * closing the host activity. Hooks from the base class supply the binding, the refresh layout, the
 * web view and an activity-scoped view model. initView hands the page param and URL from the web
 * arguments to the view model and the page. Loading callbacks keep the progress bar, title, host
 * label and back button up to date.
 */
package com.norvovia.ui.web.tbs

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import app.util.setViewVisible
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.norvovia.databinding.FragmentTbsAgentBinding
import com.norvovia.viewmodel.AgentViewModel

class AgentTbsFragment : BaseTbsWebViewFragment<AgentViewModel, FragmentTbsAgentBinding>() {

    // Marks the user agent when home decoration is turned on
    override fun getUserAgentSuffix(): String {
        val b = StringBuilder()
        val bottomChange = LiveRoomNotificationUtils.bottomNaviFlow.value as BottomNaviGaSettingBean?
        if (bottomChange?.openDecoration == true) {
            b.append(" isHomeDecorate ")
        }
        // Returns an empty string when there is no setting or decoration is off, so the user agent
        // then gains nothing.
        return b.toString()
    }

    override fun getRefreshLayout(): SmartRefreshLayout = binding.refreshLayout

    /**
     * The view model is tied to the activity, so it outlives this fragment's own lifecycle.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun getViewModelClass(): Class<AgentViewModel> = AgentViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTbsAgentBinding =
        FragmentTbsAgentBinding.inflate(inflater, container, false)

    override fun createWebView(): WebView = binding.webView

    override fun initView() {
        // Base setup runs first, before the page param and URL are applied.
        super.initView()
        viewModel.setPageParam(webArgs().pageParam())
        loadUrl(webArgs().pageUrl())

        binding.logoutText.setOnClickListener {
            showLogoutDialog()
        }
        binding.backButton.setOnClickListener {
            // Back steps through web history first and closes the activity only when no history is
            // left.
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else requireActivity().finish()
        }
        binding.finishButton.setOnClickListener {
            requireActivity().finish()
        }
        binding.refreshButton.setOnClickListener {
            binding.webView.reload()
        }

        // A null or false showUrl both hide the label; only true shows it.
        binding.urlText.visibility = if (webArgs().showUrl() != true) View.GONE else View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    override fun onHostChanged(url: String) {
        binding.urlText.text = "T: $url"
        updateViewVisibility(binding.urlText)
    }

    override fun onProgressUpdated(progress: Int) {
        binding.progressBar.progress = progress
        // The bar hides only at exactly 100, so at 99 it is still shown.
        if (progress == 100) {
            binding.progressBar.visibility = View.GONE
        } else {
            binding.progressBar.visibility = View.VISIBLE
        }
    }

    override fun onTitleChanged(title: String) {
        binding.titleText.text = title
        // The back button shows only while the web history allows going back, and this is checked
        // again on each title change.
        binding.backButton.setViewVisible(binding.webView.canGoBack())
    }

    override fun initData() {
        Logger2.log("========isX5Enable==${WebView.getTbsCoreVersion(requireActivity())}")
    }
}

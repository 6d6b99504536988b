/*
 * Hosts a home-tab page in a system WebView supplied by BaseWebViewFragment, with back, settings
 * and a conditionally shown button over it. Setting up the view starts collectors on four
 * notification and view-model flows tied to the view lifecycle, plus one on the fragment lifecycle
 * for scanned-code intents. On resume the fragment marks the activity-shared HomeViewModel as
 * synced and opens any domain cached there, then clears it so it opens once; pause clears the
 * synced flag. Event code 655366 writes an app cookie for the current URL and then reloads, so the
 * reload sends it.
 */
package com.norvovia.ui.web

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.util.setViewVisible
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.norvovia.databinding.FragmentH5HomeBinding
import com.norvovia.utils.IntentUtils
import com.norvovia.viewmodel.HomeViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.vellevik.lib_base.bean.MessageEvent
import kotlinx.coroutines.launch

/** System-WebView twin of [com.norvovia.ui.web.tbs.TbsH5HomeFragment]: the H5 home tab showing the room's mall. */
class H5HomeFragment : BaseWebViewFragment<HomeViewModel, FragmentH5HomeBinding>() {

    companion object {
        fun newInstance() = H5HomeFragment()
    }

    override fun getViewModelClass() = HomeViewModel::class.java
    /**
     * The view model comes from the activity's store, so tagsSynced and cachedDomain are shared
     * with anything else in the same activity that uses HomeViewModel.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentH5HomeBinding.inflate(inflater, container, false)
    override fun getSmartRefreshLayout(): SmartRefreshLayout = binding.refreshLayout
    override fun getWebContainer(): ViewGroup = binding.ll

    override fun initView() {
        super.initView()
        // Each collector gets its own coroutine because collect suspends until its flow ends.
        // Using viewLifecycleOwner stops them when the view is destroyed, and a recreated view
        // starts them again.
        viewLifecycleOwner.lifecycleScope.launch { LiveRoomNotificationUtils.shopSwitchFlow.collect(MallUrlCollector(this@H5HomeFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { LiveRoomNotificationUtils.zbidFlow.collect(ZbidCollector(this, this@H5HomeFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { LiveRoomNotificationUtils.getLiveFlag().collect(FlagCollector(this@H5HomeFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.applyInsetsFlow.collect(WindowInsetsCollector(this@H5HomeFragment)) }
        // This one uses the fragment's lifecycleScope, so it keeps collecting after the view is
        // destroyed, until the fragment itself is destroyed.
        lifecycleScope.launch { IntentUtils.mIntentScanAppCodeFlow.collect(LoadCollector(this@H5HomeFragment)) }
    }

    override fun initData() {
        // Goes back only when the WebView has history; otherwise the click does nothing.
        binding.btnBack.setOnClickListener { webView?.takeIf { it.canGoBack() }?.goBack() }
        binding.btnSetting.setOnClickListener { IntentUtils.startSoftwareSettingsActivity(requireActivity()) }
        binding.btnFinish.setViewVisible(false)
        binding.btnQrcode.setViewVisible(false)
        // Sets the initial state of btnSet from the stored audit flag.
        applyFlag(VzanSPUtils.isAuditVersion())
    }

    /**
     * btnSet is visible only when this is not an audit build and topTabSwitchZbOpen equals 1. For
     * example, false and 1 shows it, while true hides it whatever the setting is.
     */
    fun applyFlag(isAuditVersion: Boolean) {
        binding.btnSet.setViewVisible(!isAuditVersion && VzanSPUtils.getAppBasicSetting().topTabSwitchZbOpen == 1)
    }

    fun openMallUrl(url: String) = loadUrl(url)

    override fun onResume() {
        super.onResume()
        viewModel.tagsSynced = true
        // A null or empty cachedDomain is skipped. After loading, it is reset to an empty string,
        // which the isNotEmpty check treats as nothing pending, so later resumes do not reload it.
        viewModel.cachedDomain?.takeIf { it.isNotEmpty() }?.let { openMallUrl(it); viewModel.cachedDomain = "" }
    }

    override fun onPause() {
        super.onPause()
        viewModel.tagsSynced = false
    }

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
    }

    override fun onHostChanged(url: String) {
        binding.tvUrl.text = url
        setErrorVisibility(binding.tvUrl)
    }

    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        // The cookie is named "app_" plus getKey2(), with the agent id as its value; if getKey2()
        // returns "x", that gives "app_x=<id>". With no current URL no cookie is set, but the page
        // still reloads.
        if (event.code == 655366) {
            webView?.url?.let {
                CookieManager.getInstance().setCookie(it, "app_" + VzanSPUtils.getKey2() + "=" + VzanSPUtils.getAgentEncryId())
            }
            webView?.reload()
        }
    }
}

/*
 * Shows the mall page in a WebView inside a refresh layout, on top of the base web fragment. Shop
 * URLs from a global shop-switch flow are loaded at once while the fragment is resumed. Otherwise
 * they are held in the activity-scoped view model and loaded on the next onResume. A second flow
 * pads the root view around the system bars and the keyboard. Base-class hooks update a back
 * button, a URL label and a title, and one message event code triggers a refresh.
 */
package com.norvovia.ui.web.tbs

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.databinding.FragmentTbsMallMainBinding
import com.norvovia.ui.fragment.MallMainFragment
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel
import app.util.setViewVisible
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import kotlinx.coroutines.launch
import org.json.JSONException

class TbsMallMainFragment : BaseTbsWebViewFragment<HomeViewModel, FragmentTbsMallMainBinding>() {

    companion object {
        const val TAG = "TbsMallMain ==>"
        const val SORT_INDEX_MARKER = "#/SortIndex/"
        fun newInstance(): TbsMallMainFragment = TbsMallMainFragment()
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    /**
     * The view model belongs to the activity, so webUrlLoaded and cachedWebUrl are shared with any
     * other fragment of that activity that uses HomeViewModel.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentTbsMallMainBinding.inflate(inflater, container, false)

    override fun getRefreshLayout(): SmartRefreshLayout = binding.refreshLayout

    override fun createWebView(): com.tencent.smtt.sdk.WebView = binding.webView

    override fun initView() {
        super.initView()
        // This collection is tied to the view lifecycle and stops when the view is destroyed. A
        // null bean or a null shopUrl is skipped. For any other URL, the empty view follows it
        // even when shouldShowShopLink is false.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.shopSwitchFlow.collect { bean ->
                bean?.shopUrl?.let { url ->
                    if (MallMainFragment.shouldShowShopLink()) {
                        // webUrlLoaded is true only between onResume and onPause, so a URL that
                        // arrives while the fragment is paused is held for onResume.
                        if (viewModel.webUrlLoaded) {
                            loadUrl(url)
                        } else {
                            viewModel.cachedWebUrl = url
                        }
                    }
                    binding.emptyView.setViewVisible(url.isEmpty())
                }
            }
        }
        // This collection runs on the fragment's own lifecycle scope, not the view's, so it
        // continues across view recreation.
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect { bean ->
                val insets = bean.insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val isKeyboardVisible = bean.insets.isVisible(WindowInsetsCompat.Type.ime())
                val imeBottom = bean.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val navBarBottom = bean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val navBarTop = bean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
                binding.root.setPadding(
                    insets.left,
                    insets.top,
                    insets.right,
                    if (isKeyboardVisible) {
                        // 键盘弹出时底部少留 60dp 和导航栏高度
                        imeBottom - WebViewConfig.dp2px(requireActivity(), 60f) - navBarBottom
                    } else {
                        navBarTop
                    }
                )
            }
        }
    }

    override fun initData() {
        binding.btnBack.setOnClickListener { view ->
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.webUrlLoaded = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.webUrlLoaded = true
        // The held URL is loaded once and then reset to an empty string, so the next resume does
        // not load it again.
        if (!viewModel.cachedWebUrl.isNullOrEmpty()) {
            loadUrl(viewModel.cachedWebUrl)
            viewModel.cachedWebUrl = ""
        }
    }

    override fun onPageStartedHook(view: com.tencent.smtt.sdk.WebView, url: String?, favicon: Bitmap?) {
        super.onPageStartedHook(view, url, favicon)
        // A null URL does not count as a SortIndex page, so the back button stays visible.
        val isSortIndex = url?.contains(SORT_INDEX_MARKER) == true
        binding.btnBack.setViewVisible(!isSortIndex)
    }

    override fun onHostChanged(url: String) {
        binding.tvUrl.text = "T: $url"
        updateViewVisibility(binding.tvUrl)
    }

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
        Logger2.writeTagged(logTag, "setTitle = " + binding.tvTitle.text)
    }

    @Throws(JSONException::class)
    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        // The refresh runs in a coroutine on the fragment lifecycle scope; other codes get only
        // the base handling.
        if (event.code == 655368) {
            lifecycleScope.launch {
                refreshPage()
            }
        }
    }
}

/*
 * Shows a web page in a Tencent X5 WebView. The page is either the http URL passed as an argument
 * or, when none is given, message links emitted on a shared bottom-navigation flow. Links that
 * arrive while the fragment is paused are parked in the activity-scoped HomeViewModel and loaded
 * on the next resume, with domainLoaded and cachedNickname carrying that hand-off. Window inset
 * changes from the same view model set the root padding, and onExtraPageStart toggles the top bar.
 */
package com.norvovia.ui.web.tbs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.databinding.FragmentTbsMessageBinding
import com.norvovia.ui.web.MessageFragment
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.VzanSPUtils
import kotlinx.coroutines.launch
import app.util.setViewVisible

/**
 * 消息 fragment
 */
class TbsMessageFragment : BaseTbsWebViewFragment<HomeViewModel, FragmentTbsMessageBinding>() {

    /**
     * Read lazily so the arguments set by newInstance are present. It is null when no URL was
     * passed.
     */
    private val url by lazy { arguments?.getString("url") }

    companion object {
        fun newInstance(url: String? = null) = TbsMessageFragment().apply {
            arguments = Bundle().apply { putString("url", url) }
        }
    }

    /**
     * Adds an extra token to the base user agent. The surrounding spaces keep it apart from the
     * neighbouring tokens.
     */
    override fun getUserAgentSuffix() = super.getUserAgentSuffix() + " hideMainBottomMenu "

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java
    /**
     * Scoping to the activity means domainLoaded and cachedNickname live in a view model that
     * outlives this fragment's view.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()
    override fun createWebView(): WebView = binding.webView
    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentTbsMessageBinding = FragmentTbsMessageBinding.inflate(inflater, container, false)
    override fun onLoadTag(tag: Any) {}
    override fun getRefreshLayout(): Nothing? = null
    override fun onProgressUpdated(progress: Int) {}

    override fun onHostChanged(url: String) {
        binding.tvUrl.text = "T: $url"
        updateViewVisibility(binding.tvUrl)
    }

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
    }

    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        when (event.code) {
            // Event code 655366 reloads the page. Every event still reaches the base handler
            // first.
            655366 -> refreshPage()
        }
    }

    override fun onPause() {
        super.onPause()
        // Marks the page as not ready, so links from the flow are cached instead of loaded while
        // paused.
        viewModel.domainLoaded = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.domainLoaded = true
        // Loads a link cached while paused, then clears it so it is loaded only once.
        if (!viewModel.cachedNickname.isNullOrEmpty()) {
            loadUrl(viewModel.cachedNickname)
            viewModel.cachedNickname = ""
        }
    }

    override fun onExtraPageStart(url: String?) {
        // Only the exact string "0" hides the top bar. Any other value, including null, shows it.
        if (url == "0") {
            binding.rlTop.setViewVisible(false)
        } else {
            binding.rlTop.setViewVisible(true)
        }
    }

    override fun initData() {
        binding.btnBack.setOnClickListener { requireActivity().onBackPressed() }
        binding.tvLogout.setOnClickListener { showLogoutDialog() }
        binding.btnFinish.setOnClickListener {}
        binding.btnRefresh.setOnClickListener { refreshPage() }
        binding.btnRefresh.setImageResource(R.mipmap.icon_manage_refresh)
    }

    override fun initView() {
        super.initView()
        // Only a value starting with "http" is loaded here. Null or any other value leaves the
        // page to the message-link flow.
        if (url?.startsWith("http") == true) {
            loadUrl(url)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.bottomNaviFlow.collect { bean ->
                if (VzanSPUtils.getId().isEmpty()) return@collect
                // Links are ignored while getId() is empty, and whenever a fixed http URL was
                // given, so that URL is never replaced by a message link.
                if (url?.startsWith("http") == true) return@collect
                bean?.messageLink?.let { link ->
                    if (MessageFragment.isMessageLinkEnabled()) {
                        // domainLoaded is true between onResume and onPause. Otherwise the link
                        // overwrites any earlier cached one, so only the latest is loaded on
                        // resume.
                        if (viewModel.domainLoaded) {
                            loadUrl(link)
                        } else {
                            viewModel.cachedNickname = link
                        }
                    }
                }
            }
        }
        // Runs on the fragment's lifecycleScope rather than the view's, so this collector lasts
        // until the fragment itself is destroyed.
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect { bean ->
                Logger2.log("=====left==mApplyWindowInsetsFlow=====insets===${bean.insets}")
                val insets = bean.insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val imeVisible = bean.insets.isVisible(WindowInsetsCompat.Type.ime())
                val bottom = bean.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

                val navBarbottom = bean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val navBarTop = bean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
                Logger2.log("=====left==${insets.left}===${insets.right}=====navBarbottom=${navBarbottom}navBarTop:${navBarTop}========${getNavigationBarHeight()}")
                // With the keyboard open, pad the bottom so the page stays above it
                binding.root.setPadding(insets.left, insets.top, insets.right, if (imeVisible) {
                    (bottom - WebViewConfig.dp2px(requireActivity(), 60f) - navBarbottom)
                } else {
                    // Without the keyboard, the bottom padding is the navigation bar's top inset.
                    // With it, for example, an IME bottom of 900 px, 60 dp at 3x density (180 px)
                    // and a nav-bar bottom of 126 px give 900 - 180 - 126 = 594 px.
                    navBarTop
                })
            }
        }
        // Called after both collectors are launched.
        viewModel.fetchDomain()
    }

}

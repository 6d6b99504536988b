/*
 * Shows a message web page in a fragment built on BaseWebViewFragment. The page comes either from
 * a URL passed in the arguments or from the message link that
 * LiveRoomNotificationUtils.bottomNaviFlow publishes. It shares an activity-scoped HomeViewModel
 * with other code. onResume and onPause toggle domainLoaded; while it is false, a link that
 * arrives from the flow is parked in cachedNickname and loaded on the next onResume. Insets from
 * the view model set the root padding, and the header buttons go back or reload the page.
 */
package com.norvovia.ui.web

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.databinding.FragmentMainMessageBinding
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel
import app.util.setViewVisible
import kotlinx.coroutines.launch
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.VzanSPUtils

/**
 * 信息页
 */
class MessageFragment :
    BaseWebViewFragment<HomeViewModel, FragmentMainMessageBinding>() {

    /**
     * Read lazily from the arguments; it is null when newInstance was called without a url.
     */
    private val url by lazy {
        arguments?.getString("url")
    }

    companion object {

        const val TAG = "MessageFragment===>"

        const val SORT_INDEX_PREFIX = "#/SortIndex/"

        fun newInstance(url: String? = null) = MessageFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
            }
        }

        /**
         * True only when the flow holds a value, openDecoration is exactly false (null counts as
         * not enabled), and messageLink is non-empty.
         */
        fun isMessageLinkEnabled(): Boolean =
            LiveRoomNotificationUtils.bottomNaviFlow.value?.openDecoration == false && LiveRoomNotificationUtils.bottomNaviFlow.value?.messageLink?.isNotEmpty() == true
    }

    override fun onTitleChanged(title: String) {
        binding.titleText.text = title
    }

    override fun getUserAgentSuffix(): String = super.getUserAgentSuffix() + " hideMainBottomMenu "

    override fun initView() {
        super.initView()
        // An argument URL starting with "http" wins, and the collector below skips every emission
        // in that case.
        if (url?.startsWith("http") == true) {
            loadUrlDefault(url)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.bottomNaviFlow.collect {
                // Emissions are ignored while VzanSPUtils.getId() returns an empty string.
                if (VzanSPUtils.getId().isEmpty()) return@collect

                if (url?.startsWith("http") == true) return@collect

                val messageLink = it?.messageLink
                if (messageLink != null) {
                    if (isMessageLinkEnabled()) {
                        // domainLoaded is true only between onResume and onPause, so a link
                        // arriving while the fragment is paused is stored and loaded later by
                        // onResume.
                        if (viewModel.domainLoaded) {
                            loadUrlDefault(messageLink)
                        } else {
                            viewModel.cachedNickname = messageLink
                        }
                    }
                    // Runs even when the link is disabled, so the empty image appears exactly when
                    // the link is the empty string; a null link leaves it unchanged.
                    binding.emptyImageView.setViewVisible(messageLink.isEmpty())
                }
            }
        }
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect {
                val statusBar = it.insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val imeVisible = it.insets.isVisible(WindowInsetsCompat.Type.ime())
                val keyBoardHeight = it.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val bottomSysHeight = it.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                // The navigation bar's top inset becomes the bottom padding when the keyboard is
                // hidden.
                val bottomSysImePadding = it.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
                // With the keyboard up, the bottom padding is the keyboard height minus 60dp minus
                // the navigation bar. For example, 900px - 180px (60dp at 3x density) - 120px =
                // 600px.
                binding.root.setPadding(
                    statusBar.left,
                    statusBar.top,
                    statusBar.right,
                    if (imeVisible) keyBoardHeight - WebViewConfig.dp2px(requireActivity(), 60f) - bottomSysHeight else bottomSysImePadding
                )
            }
        }
    }

    override fun initData() {
        binding.backButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding.finishButton.setOnClickListener {
            toRefreshDefault()
        }
        binding.refreshButton.setOnClickListener {
            toRefreshDefault()
        }
        binding.refreshButton.setImageResource(R.mipmap.icon_manage_refresh)
    }

    override fun onLoadHook(value: String?) {
        // The header is hidden only for the exact string "0"; null or any other value shows it.
        if (value == "0") {
            binding.topLayout.setViewVisible(false)
        } else {
            binding.topLayout.setViewVisible(true)
        }
    }

    override fun getWebContainer(): ViewGroup = binding.contentLayout

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    /**
     * Scoping the view model to the activity means other code asking the activity's store for
     * HomeViewModel gets this same domainLoaded and cachedNickname.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMainMessageBinding {
        return FragmentMainMessageBinding.inflate(inflater, container, false)
    }

    override fun getSmartRefreshLayout() = null

    override fun onUiRefresh(tag: Any) {

    }

    override fun onPageStart(view: WebView?, url: String?, bitmap: Bitmap?) {
        super.onPageStart(view, url, bitmap)
        Logger2.log(TAG, "onPageStarted p1 = $url")
    }

    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        when (event.code) {
            // Event code 655368 triggers a default reload.
            655368 -> {
                lifecycleScope.launch {
                    toRefreshDefault()
                }
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Cleared so that links arriving while paused are cached instead of loaded.
        viewModel.domainLoaded = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.domainLoaded = true
        // The pending link is loaded once, then reset to empty so later resumes do not reload it.
        if (!viewModel.cachedNickname.isNullOrEmpty()) {
            loadUrlDefault(viewModel.cachedNickname)
            viewModel.cachedNickname = ""
        }
    }

    /**
     * Shows the new host in urlText, which is then passed to setErrorVisibility.
     */
    override fun onHostChanged(url: String) {
        binding.urlText.text = url
        setErrorVisibility(binding.urlText)
    }

}

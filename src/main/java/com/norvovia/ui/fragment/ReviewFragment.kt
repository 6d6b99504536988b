/*
 * Shows the view model's home URL in a web view with a title bar whose back, refresh and finish
 * controls are wired in initData. Page titles fill the title text and then decide, after a short
 * delay, whether the back button is shown. handleBack either steps back inside the web view or
 * passes the back press to the activity. setupInsets pads the root view for the system bars and
 * the keyboard.
 */
package com.norvovia.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.util.setViewVisible
import app.util2.Logger2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.norvovia.databinding.FragmentReviewBinding
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.ReviewFragmentViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The class is open, so it can be subclassed.
 */
open class ReviewFragment : BaseWebViewFragment<ReviewFragmentViewModel, FragmentReviewBinding>() {
    
    companion object {
        fun create3(): ReviewFragment = ReviewFragment()
    }

    override fun onHostChanged(url: String) {
    }

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
        // The launch runs in lifecycleScope, so the delayed visibility update is cancelled with
        // the fragment's lifecycle; a missing session or web view hides the back button.
        lifecycleScope.launch {
            delay(500L)
            binding.btnBack.setViewVisible(getSonicSession()?.getWebViewHolder()?.webView?.let { it.canGoBack() } ?: false)
        }
    }

    override fun initView() {
        super.initView()
        // The home URL is loaded after super.initView has run.
        loadUrl(viewModel.getHomeUrl())
    }
    
    override fun initData() {

        // Refresh reloads the home URL rather than the current page.
        binding.btnRefresh.setOnClickListener {
            loadUrl(viewModel.getHomeUrl())
        }

        binding.btnBack.setOnClickListener {
            getSonicSession()?.getWebViewHolder()?.webView?.let {
                // When there is no history, the tap does nothing.
                if (it.canGoBack()) {
                    getSonicSession()?.getWebViewHolder()?.webView?.goBack()
                }
            }
        }
        binding.btnFinish.setViewVisible(false)
        binding.tvUrl.setViewVisible(false)

        setupInsets()
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return binding.refreshLayout
    }

    override fun getWebContainer(): ViewGroup {
        return binding.ll
    }

    override fun getViewModelClass(): Class<ReviewFragmentViewModel> {
        return ReviewFragmentViewModel::class.java
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentReviewBinding {
        return FragmentReviewBinding.inflate(inflater, container, false)
    }

    /**
     * A null URL is still passed to isYiBaoPayUrl; when that check fails, the back press goes to
     * the activity's dispatcher.
     */
    fun handleBack() {

        if (WebViewConfig.isYiBaoPayUrl(getSonicSession()?.getWebViewHolder()?.webView?.url)) {
            getSonicSession()?.getWebViewHolder()?.webView?.goBack()
            toRefresh()
        } else {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    fun resetWebView() {
        toRefresh()
    }

    fun setupInsets() {
            // 设置窗口Insets监听器
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navBarBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val navBarTop = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
            Logger2.log("=====left==${systemBars.left}===${systemBars.right}=====navBarbottom=${
                navBarBottom}navBarTop:${navBarTop}========${getNavigationBarHeight()}")
            // While the keyboard is shown, pad the bottom by its height less 60dp and the navigation bar
            val bottom = if (imeVisible) {
                // For example, with an IME inset of 900 px, a 60 dp value that dp2px turns into
                // 180 px at density 3, and a 126 px navigation bar, the bottom padding is 900 -
                // 180 - 126 = 594 px.
                imeBottom - WebViewConfig.dp2px(requireActivity(),60f)- navBarBottom
            } else {
                // With the keyboard hidden, the navigation bar's top inset is used instead of its
                // bottom inset.
                navBarTop
            }
            view.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                bottom
            )

            insets
        }
    }
}

/*
 * Mall screen built on the web view base fragment: it loads the shop link from the shared
 * navigation config and pads the root view for system bars and the keyboard. Loading is gated by
 * webUrlLoaded in the activity-shared view model: onResume sets it and loads any cached link,
 * onPause clears it, and links arriving in between are cached instead. The back button hides on
 * sort index pages, and one message code triggers a default refresh.
 */
package com.norvovia.ui.fragment

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.databinding.FragmentMainMallBinding
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.launch
import org.json.JSONException
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.VzanSPUtils
import app.util.setViewVisible

/**
 * 商城主页
 */
class MallMainFragment : BaseWebViewFragment<HomeViewModel, FragmentMainMallBinding>() {

    companion object {

        const val LOG_TAG = "MallMain===>"
        const val SORT_INDEX_PREFIX = "#/SortIndex/"

        fun newInstance(): MallMainFragment {
            return MallMainFragment()
        }

        /*
       * 何时可以展示购物的链接
       */
        fun shouldShowShopLink(): Boolean {
            // True only when openDecoration is explicitly false and shopLink is non-empty; a null
            // config or null flag yields false.
            val config = LiveRoomNotificationUtils.bottomNaviFlow.value
            return if ((config?.openDecoration == false) && !LiveRoomNotificationUtils.bottomNaviFlow.value?.shopLink.isNullOrEmpty()) {
                true
            } else {
                false
            }
        }
    }

    override fun onTitleChanged(title: String) {
        binding.titleText.text = title
    }

    override fun initView() {
        super.initView()
        // Bound to the view lifecycle, so collection ends with the view; every emission is skipped
        // while the stored id is empty.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.bottomNaviFlow.collect { config ->
                if (VzanSPUtils.getId().isEmpty()) return@collect
                val shopLink = config?.shopLink
                // A null link changes nothing, while an empty link still reaches the empty-image
                // toggle below.
                if (shopLink != null) {
                    val shouldShowMallPage = shouldShowShopLink()
                    if (shouldShowMallPage) {
//                        首页可见的情况下，我们需要判断链接是自动加载还是随着生命周期来展示
                        if (viewModel.webUrlLoaded) {
                            loadUrl(shopLink)
                        } else {
                            viewModel.cachedWebUrl = shopLink
                        }
                    }

                    // Runs even when the link is not shown, so the image tracks only whether
                    // shopLink is empty.
                    binding.emptyImageView.setViewVisible(shopLink.isEmpty())
                }
            }
        }
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect { bean ->
//                Type.systemBars    状态栏和导航栏的insets
//                Type.ime         输入法的Insets
                val insets = bean.insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val imeVisible = bean.insets.isVisible(WindowInsetsCompat.Type.ime())
                val imeHeight = bean.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val navigationBarHeight = bean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                // Without the keyboard, bottom padding is the navigation bars' top inset.
                var bottomPadding = bean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
//                输入法弹出时，底部留出输入法的高度
                if (imeVisible) {
                    // Example: IME bottom 900, dp2px returning 180, navigation bar 120 gives 900 -
                    // 180 - 120 = 600 padding.
                    bottomPadding = imeHeight - WebViewConfig.dp2px(requireActivity(), 60f) - navigationBarHeight
                }
                binding.root.setPadding(insets.left, insets.top, insets.right, bottomPadding)
            }
        }
    }

    override fun initData() {
        binding.backButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return binding.refreshLayout
    }

    override fun getWebContainer(): ViewGroup {
        return binding.contentLayout
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    /**
     * Returning the activity shares this HomeViewModel, with webUrlLoaded and cachedWebUrl, with
     * anything else scoped to that activity.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
//        与宿主Activity共用ViewModel
        return requireActivity()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMainMallBinding {
        return FragmentMainMallBinding.inflate(inflater, container, false);
    }

    /*
     * 网页开始
     */
    override fun onPageStart(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStart(view, url, favicon)
        Logger2.log(LOG_TAG, "onPageStarted p1 = $url")
        // A null url counts as not a sort index page, so the back button stays visible.
        val isSortIndexPage = url?.contains(SORT_INDEX_PREFIX) == true
        binding.backButton.setViewVisible(!isSortIndexPage)
    }

    @Throws(JSONException::class)
    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        // Only this code launches toRefreshDefault; other codes are handled by the superclass
        // alone.
        if (event.code == 655368) {
            lifecycleScope.launch {

                toRefreshDefault()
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
        // Loads a link cached while paused, then empties the cache so the next resume does not
        // reload it.
        if (!viewModel.cachedWebUrl.isNullOrEmpty()) {
            loadUrl(viewModel.cachedWebUrl)
            viewModel.cachedWebUrl = ""
        }
    }

    override fun onHostChanged(url: String) {
        binding.urlText.text = url

        setErrorVisibility(binding.urlText)
    }

}

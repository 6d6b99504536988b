/*
 * Shows the same web page full screen, also taking its H5TopicLiveViewModel from the hosting
 * activity and loading viewModel.pageUrl into the container view. Root padding comes from
 * collecting viewModel.applyInsetsFlow rather than from a listener, and only for URLs that
 * WebViewConfig does not mark as dynamically changing the layout. Two places drive the top bar:
 * onPageStart hides it on topic pages and onLoadHook hides it on status "0", so whichever runs
 * last decides. Pull-to-refresh goes through onRefreshRequested, and onPageStart requires the host
 * to be an H5TopicLiveActivity.
 */
package com.norvovia.ui.web

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.util.setViewVisible
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.norvovia.databinding.FragmentH5TopicLiveFullScreenBinding
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.H5TopicLiveViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class H5TopicLiveFullScreenFragment :
    BaseWebViewFragment<H5TopicLiveViewModel, FragmentH5TopicLiveFullScreenBinding>() {

    override fun onTitleChanged(title: String) {
        binding.titleText.text = title
    }

    override fun getUserAgentSuffix(): String {
        return buildString {
            // The " FullScreen" token is always present; the decoration tokens are added on the
            // same openDecoration condition as in the windowed fragment.
            append(" FullScreen")
            (LiveRoomNotificationUtils.bottomNaviFlow.value as BottomNaviGaSettingBean?)
                ?.takeIf { it.openDecoration ?: false }?.let {
                    append(" isHomeDecorate  hideMainBottomMenu  ")
                }
        }
    }

    override fun initView() {
        super.initView()
        loadUrl(viewModel.pageUrl)

        binding.refreshLayout.setOnRefreshListener {
        }
    }

    override fun initData() {
        binding.btnFinish.setOnClickListener {
            requireActivity().finish()
        }

        binding.btnRefresh.setOnClickListener {
            // Calls the same toRefresh(true) as onRefreshRequested, but does not stop the current
            // load or touch the refresh layout.
            toRefresh(true)
        }

        if (!WebViewConfig.isDynamicallyChangeLayout(viewModel.pageUrl)) {
            // 布局不动态调整时，按收到的窗口insets设置内边距
            lifecycleScope.launch {
                viewModel.applyInsetsFlow.collect { bean ->
                    Logger2.h("=====left==mApplyWindowInsetsFlow=====insets===${bean.insets}")
                    val systemBars = bean.insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    val isVisible = bean.insets.isVisible(WindowInsetsCompat.Type.ime())
                    val keyboardBottom =
                        bean.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    val navBarbottom =
                        bean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    val navBarTop = bean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
                    val statusBarPadding = if (viewModel.protectSetting) 0 else systemBars.top

                    Logger2.h("=====left==${systemBars.left}===${systemBars.right}=====navBarbottom=${navBarbottom}navBarTop:${navBarTop}========${getNavigationBarHeight()}==${viewModel.protectSetting}" +
"=statusBarPadding=$statusBarPadding"
                    )
                    // Top padding is zero. While the keyboard shows, the bottom is the keyboard
                    // inset minus the navigation-bar bottom inset (900 minus 120 gives 780);
                    // otherwise it is the navigation-bar top inset.
                    binding.root.setPadding(
                        systemBars.left,
                        0,
                        systemBars.right,
                        if (isVisible) {
                            keyboardBottom - navBarbottom
                        } else {
                            navBarTop
                        }
                    )
                }
            }
        }



        try {

            val isTopic = if (WebViewConfig.isTopicPageUrl(viewModel.pageUrl.toString())) 1 else 0
            val topicId = WebViewConfig.getTopicIdByPageUrl(viewModel.pageUrl.toString())

            // Topic pages report code 7134 with 0 as the fifth argument, and other pages report
            // 7135 with -1; any exception is swallowed so initData completes.
            if (isTopic == 1) {
                LogUploadInfoUtils.uploadStatistInfo(
                    7134,
                    topicId, 0, isTopic, 0,
                    "", "&event=initView&url=${viewModel.pageUrl}"
                )
            } else {
                LogUploadInfoUtils.uploadStatistInfo(
                    7135,
                    topicId, 0, isTopic, -1,
                    "", "&event=initView&url=${viewModel.pageUrl}"
                )
            }
        } catch (e: Exception) {

        }
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout = binding.refreshLayout

    override fun onLoadHook(status: String?) {
        if (status == "0") {
            binding.topBar.setViewVisible(false)
        } else {
            binding.topBar.setViewVisible(true)
        }
    }

    /**
     * web容器
     */
    override fun getWebContainer(): ViewGroup = binding.container

    override fun getViewModelClass() = H5TopicLiveViewModel::class.java
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentH5TopicLiveFullScreenBinding {
        return FragmentH5TopicLiveFullScreenBinding.inflate(inflater, container, false)
    }

    override fun onRefreshRequested() {
        super.onRefreshRequested()
        // Disables pull refresh, records the refresh time and stops the current load before
        // reloading through toRefresh(true), so the old load ends before the new one starts.
        binding.refreshLayout.setEnableRefresh(false)
        refreshTime = System.currentTimeMillis()
        webView?.stopLoading()
        toRefresh(true)
        // Closes the header animation after a fixed 500 ms; if the fragment's lifecycle ends
        // first, the coroutine is cancelled and the finish call never runs.
        lifecycleScope.launch {
            delay(500L)
            binding.refreshLayout.finishRefresh()
        }
    }

    /**
     * @param visible  是否可见
     */
    override fun onVisibilityWebView(visible: Boolean) {
        if (!visible) {
            webView?.onResume()
        }
    }

    /**
     * 此页不暂停webView
     */
    override fun pauseWebView() {

    }


    override fun onPageStart(view: WebView?, url: String?, bitmap: Bitmap?) {
        super.onPageStart(view, url, bitmap)
        // A null URL changes nothing; otherwise the activity cast throws ClassCastException when
        // any other activity hosts this fragment.
        url?.let {

            val isTopic = WebViewConfig.isTopicPageUrl(it)

            Logger2.h("=====left=isTopic=${!isTopic}")
            (requireActivity() as H5TopicLiveActivity).setTopicPage(isTopic)

            // Topic pages hide the top bar and other pages show it, and a later onLoadHook status
            // can override this.
            binding.topBar.setViewVisible(!isTopic)

        }
    }

    override fun showUrl(url: String) {
        binding.urlText.text = url
        setErrorVisibility(binding.urlText)
    }

}

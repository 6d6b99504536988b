/*
 * Shows the H5 topic page in the layout's WebView and shares H5TopicLiveViewModel with the
 * activity. The pageUrl and liveRecordProtect values set there decide what is loaded and whether
 * the URL text appears. The base TBS fragment is given the WebView, the refresh layout and a
 * user-agent suffix. It calls back on page start, host changes and title changes, which update the
 * top bar.
 */
package com.norvovia.ui.web.tbs

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelStoreOwner
import app.util.setViewVisible
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.norvovia.databinding.FragmentTbsH5TopicLiveBinding
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.H5TopicLiveViewModel

class H5TopicLiveTbsFragment : BaseTbsWebViewFragment<H5TopicLiveViewModel, FragmentTbsH5TopicLiveBinding>() {

    override fun initView() {
        super.initView()
        loadUrl(viewModel.pageUrl)
        binding.logoutText.setOnClickListener {
            showLogoutDialog()
        }
        binding.finishButton.setOnClickListener {
            requireActivity().finish()
        }
        binding.refreshButton.setOnClickListener {
            binding.webView.reload()
        }
        binding.urlText.isVisible = viewModel.liveRecordProtect == true
    }

    override fun onExtraPageStart(url: String?) {
        // Only the exact value "0" hides the top bar; any other value, null included, shows it.
        if (url == "0") {
            binding.topLayout.setViewVisible(false)
        } else {
            binding.topLayout.setViewVisible(true)
        }
    }

    override fun initData() {
        setupInsetsListener()
        try {
            // Statistics are sent only for URLs that isTopicPageUrl accepts, and any exception is
            // swallowed so reporting cannot break page setup.
            val isTopic = if (WebViewConfig.isTopicPageUrl(viewModel.pageUrl.toString())) 1 else 0
            if (isTopic == 1) {
                LogUploadInfoUtils.uploadStatistInfo(7135, "0", 0L, isTopic, 0, "", "&event=initView&url=${viewModel.pageUrl}")
            }
        }catch (e:Exception){}

    }

    override fun getViewModelClass() = H5TopicLiveViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTbsH5TopicLiveBinding {
        return FragmentTbsH5TopicLiveBinding.inflate(inflater, container, false)
    }

    /**
     * Scoping the ViewModel to the activity lets this fragment read what H5TopicLiveTbsActivity
     * stored.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()
    override fun createWebView(): WebView {
        return binding.webView
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return binding.refreshLayout
    }

    @SuppressLint("SetTextI18n")
    override fun onHostChanged(url: String) {
        binding.urlText.text = "T: $url"
        updateViewVisibility(binding.urlText)
    }

    override fun onTitleChanged(title: String) {
        binding.titleText.text = title
    }

    fun setupInsetsListener() {
        // With the keyboard shown, bottom padding is the IME inset minus the navigation bar, e.g.
        // 900 - 48 = 852, so content sits just above the keyboard. Otherwise it is the navigation
        // bars' top inset. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBar =  insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val isShowKeyBoard =  insets.isVisible(WindowInsetsCompat.Type.ime())
            val keyBoardBottom =  insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navigationBars =  insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val navigationBarsTop =  insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
            Logger2.debug("=====left==${systemBar.left}===${systemBar.right}=====navBarbottom=${navigationBars}navBarTop:${navigationBarsTop}========${getNavigationBarHeight()}")
            binding.root.setPadding(
                systemBar.left,
                systemBar.top, // ✅ 顶部处理防刘海
                systemBar.right,
                  if (isShowKeyBoard)  keyBoardBottom - navigationBars  else navigationBarsTop //键盘弹出减去导航条高度
            )
            insets
        }
    }

    override fun getUserAgentSuffix(): String {
        // Stays empty unless the bottom navigation setting has openDecoration true; in that case
        // both markers are appended to the user agent.
        val sb = StringBuilder()

        (LiveRoomNotificationUtils.bottomNaviFlow.value as BottomNaviGaSettingBean?)?.let {
            sb.apply {
                if (it.openDecoration == true) {
                    append(" isHomeDecorate  hideMainBottomMenu ")
                }
            }
        }

        return sb.toString()
    }

    override fun onProgressUpdated(progress: Int) {
    }
}

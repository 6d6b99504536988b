/*
 * X5 version of the topic page over a native video player. It uses the same setup order as the
 * system-WebView version, but player events reach the page by evaluating JavaScript directly in
 * the WebView. initView initialises the player library, creates and starts the player, binds the
 * controller through the shared bindPlayer and then loads the page URL. The player is destroyed
 * before the base class destroys the WebView.
 */
package com.norvovia.ui.web.tbs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import belletor.InitConfig
import com.norvovia.databinding.FragmentTbsH5TopicLiveFullScreenNorvoviaBinding
import com.norvovia.ui.web.bindPlayer
import com.norvovia.viewmodel.H5TopicLiveViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.WebView
import org.json.JSONObject
import xyz.doikki.norvovia.IH5Player
import xyz.doikki.norvovia.PlayerSource
import xyz.doikki.norvovia.export

/** Full-screen X5 H5 topic page over the native NorvoVia player, fed with the topic's player sources. */
class H5TopicLiveFullScreenNorvoViaTbsFragment :
    BaseTbsWebViewFragment<H5TopicLiveViewModel, FragmentTbsH5TopicLiveFullScreenNorvoviaBinding>() {

    var player: IH5Player? = null

    override fun getViewModelClass() = H5TopicLiveViewModel::class.java
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentTbsH5TopicLiveFullScreenNorvoviaBinding.inflate(inflater, container, false)
    override fun createWebView(): WebView = binding.webView
    override fun getRefreshLayout(): SmartRefreshLayout = binding.refreshLayout

    /**
     * Calls a page function with one string argument, quoted and escaped by JSONObject.quote;
     * ("OnError", "404 x") evaluates javascript:OnError("404 x"). Without a view, nothing is
     * evaluated.
     */
    private fun callJs(name: String, arg: String) =
        webView?.evaluateJavascript("javascript:$name(${JSONObject.quote(arg)})", null)

    override fun initView() {
        super.initView()
        // Init must run before CreateNorvoVia. With no topicInfo, the topic id is empty and the
        // response data is "{}".
        export.Init(InitConfig().apply { topicId = viewModel.topicInfo?.topicId.orEmpty() }, viewModel.topicInfo?.responseData ?: "{}")
        player = export.CreateNorvoVia(binding.videoView).apply {
            SetOnH5EventListener(object : IH5Player.H5EventListener {
                override fun OnEvent(evt: String) { callJs("OnEvent", evt) }
                override fun OnTimeUpdate(ts: Long) { callJs("OnTimeUpdate", ts.toString()) }
                override fun OnError(errCode: Int, errMsg: String) { callJs("OnError", "$errCode $errMsg") }
            })
            // A null topicInfo or source list gives an empty source list. The last PlayerSource
            // argument is always null.
            setSources(viewModel.topicInfo?.playerSources.orEmpty().map {
                PlayerSource(it.src, it.type, it.tag, it.videoCodec, it.sar_num, it.sar_den, it.orderno, null)
            })
            play()
        }
        // player was assigned just above, so the non-null assertion holds here.
        binding.mediaCtrlView.bindPlayer(player!!, binding.videoView)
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

    fun isPlayerActive() = binding.videoView.isFullScreen

    /**
     * Leaves full screen and resets the controller's fullscreen state, so the two stay in step.
     */
    fun exitPlayer() {
        binding.videoView.stopFullScreen()
        binding.mediaCtrlView.setFullscreen(false)
    }

    override fun onDestroyView() {
        // The player is destroyed before super.onDestroyView destroys the WebView.
        player?.destroy()
        super.onDestroyView()
    }
}

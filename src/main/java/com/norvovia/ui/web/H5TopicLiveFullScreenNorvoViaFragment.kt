package com.norvovia.ui.web

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import belletor.InitConfig
import com.norvovia.databinding.FragmentH5TopicLiveFullScreenNorvoviaBinding
import com.norvovia.viewmodel.H5TopicLiveViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import xyz.doikki.norvovia.IH5Player
import xyz.doikki.norvovia.PlayerSource
import xyz.doikki.norvovia.export

/** Full-screen H5 topic page over the native NorvoVia player, fed with the topic's player sources. */
class H5TopicLiveFullScreenNorvoViaFragment :
    BaseWebViewFragment<H5TopicLiveViewModel, FragmentH5TopicLiveFullScreenNorvoviaBinding>() {

    var player: IH5Player? = null

    override fun getViewModelClass() = H5TopicLiveViewModel::class.java
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentH5TopicLiveFullScreenNorvoviaBinding.inflate(inflater, container, false)
    override fun getSmartRefreshLayout(): SmartRefreshLayout = binding.refreshLayout
    override fun getWebContainer(): ViewGroup = binding.container

    override fun initView() {
        super.initView()
        export.Init(InitConfig().apply { topicId = viewModel.topicInfo?.topicId.orEmpty() }, viewModel.topicInfo?.responseData ?: "{}")
        player = export.CreateNorvoVia(binding.videoView).apply {
            SetOnH5EventListener(object : IH5Player.H5EventListener {
                override fun OnEvent(evt: String) { sonicSession?.callJs("OnEvent", evt) }
                override fun OnTimeUpdate(ts: Long) { sonicSession?.callJs("OnTimeUpdate", ts.toString()) }
                override fun OnError(errCode: Int, errMsg: String) { sonicSession?.callJs("OnError", "$errCode $errMsg") }
            })
            setSources(viewModel.topicInfo?.playerSources.orEmpty().map {
                PlayerSource(it.src, it.type, it.tag, it.videoCodec, it.sar_num, it.sar_den, it.orderno, null)
            })
            play()
        }
        loadUrl(viewModel.pageUrl)
    }

    override fun initData() {
        binding.btnBack.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.btnFinish.setOnClickListener { requireActivity().finish() }
        binding.btnRefresh.setOnClickListener { toRefresh(true) }
        binding.logoutText.setOnClickListener { showLogoutDialog() }
    }

    override fun onTitleChanged(title: String) {
        binding.titleText.text = title
    }

    override fun onHostChanged(url: String) {
        binding.urlText.text = url
        setErrorVisibility(binding.urlText)
    }

    fun isFullscreen() = binding.videoView.isFullScreen

    fun exitFullscreen() = binding.videoView.stopFullScreen()

    override fun onDestroyView() {
        player?.destroy()
        super.onDestroyView()
    }
}

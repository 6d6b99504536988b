/*
 * Shows an H5 topic page in a WebView over a native video player and a media controller. Setting
 * up the view initialises the player library with the topic id and the stored response JSON. It
 * then creates a player on the layout's video view, forwards the player's events into the page
 * through sonicSession, gives it the topic's sources and starts playback, and only then binds the
 * controller and loads the page URL. bindPlayer adapts the player's JSON-string getters and
 * setters to VideoControlInterface, and the controller's fullscreen callback starts or stops full
 * screen on the video view.
 */
package com.norvovia.ui.web

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import app.download.VideoControlInterface
import belletor.InitConfig
import com.norvovia.databinding.FragmentH5TopicLiveFullScreenNorvoviaBinding
import com.norvovia.ui.web.view.MediaControllerView
import com.norvovia.viewmodel.H5TopicLiveViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.json.JSONObject
import xyz.doikki.norvovia.IH5Player
import xyz.doikki.norvovia.NorvoViaView
import xyz.doikki.norvovia.PlayerSource
import xyz.doikki.norvovia.export

/** Drives the controller through the NorvoVia player (no live flag there: progress shows once a duration is known). */
internal fun MediaControllerView.bindPlayer(player: IH5Player, videoView: NorvoViaView) = bind(object : VideoControlInterface {
    override val isLive = false
    // Progress shows only when the duration is positive. A missing "duration" key reads as 0,
    // which hides it.
    override val isShowProgress get() = duration > 0
    // Each getter parses a fresh JSON string from the player on every read, so nothing is cached.
    // A missing key gives false or 0 through optBoolean and optLong.
    override val isPaused get() = JSONObject(player.get_pause()).optBoolean("pause")
    override val duration get() = JSONObject(player.get_duration()).optLong("duration")
    // Writing wraps the value as a JSON object, so 1500 is sent as {"currentTime":1500}.
    override var currentTime: Long
        get() = JSONObject(player.get_currentTime()).optLong("currentTime")
        set(value) { player.set_currentTime(JSONObject().put("currentTime", value).toString()) }
    override fun playVideo() = player.resume()
    override fun pausePlayer() = player.pause()
}) { if (it) videoView.startFullScreen() else videoView.stopFullScreen() }

/** Full-screen H5 topic page over the native NorvoVia player, fed with the topic's player sources. */
class H5TopicLiveFullScreenNorvoViaFragment :
    BaseWebViewFragment<H5TopicLiveViewModel, FragmentH5TopicLiveFullScreenNorvoviaBinding>() {

    /**
     * Null until initView assigns it; onDestroyView destroys it through a null-checked call.
     */
    var player: IH5Player? = null

    override fun getViewModelClass() = H5TopicLiveViewModel::class.java
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentH5TopicLiveFullScreenNorvoviaBinding.inflate(inflater, container, false)
    override fun getSmartRefreshLayout(): SmartRefreshLayout = binding.refreshLayout
    override fun getWebContainer(): ViewGroup = binding.container

    override fun initView() {
        super.initView()
        // Init must run before CreateNorvoVia. With no topicInfo, the topic id is empty and the
        // response data is "{}".
        export.Init(InitConfig().apply { topicId = viewModel.topicInfo?.topicId.orEmpty() }, viewModel.topicInfo?.responseData ?: "{}")
        player = export.CreateNorvoVia(binding.videoView).apply {
            SetOnH5EventListener(object : IH5Player.H5EventListener {
                // Player events reach the page functions OnEvent, OnTimeUpdate and OnError, and
                // they are dropped while sonicSession is null. An error is sent as one string, so
                // code 404 with "not found" becomes "404 not found".
                override fun OnEvent(evt: String) { sonicSession?.callJs("OnEvent", evt) }
                override fun OnTimeUpdate(ts: Long) { sonicSession?.callJs("OnTimeUpdate", ts.toString()) }
                override fun OnError(errCode: Int, errMsg: String) { sonicSession?.callJs("OnError", "$errCode $errMsg") }
            })
            // A null topicInfo or source list gives an empty source list. The last PlayerSource
            // argument is always null.
            setSources(viewModel.topicInfo?.playerSources.orEmpty().map {
                PlayerSource(it.src, it.type, it.tag, it.videoCodec, it.sar_num, it.sar_den, it.orderno, null)
            })
            play()
        }
        // player was assigned just above, so the non-null assertion holds here.
        binding.mediaControllerView.bindPlayer(player!!, binding.videoView)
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

    /**
     * Leaves full screen on the video view and resets the controller's fullscreen state, so the
     * two stay in step.
     */
    fun exitFullscreen() {
        binding.videoView.stopFullScreen()
        binding.mediaControllerView.setFullscreen(false)
    }

    override fun onDestroyView() {
        // The player is destroyed before super.onDestroyView, while the view and binding still
        // exist.
        player?.destroy()
        super.onDestroyView()
    }
}

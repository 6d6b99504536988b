package app.download

/** The player a [com.norvovia.ui.web.view.MediaControllerView] drives; times in seconds. */
interface VideoControlInterface {
    val isLive: Boolean
    val isShowProgress: Boolean
    val isPaused: Boolean
    val duration: Long
    var currentTime: Long
    fun playVideo()
    fun pausePlayer()
}

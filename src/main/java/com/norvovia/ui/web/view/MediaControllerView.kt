/*
 * Overlays playback controls (play/pause, fullscreen toggle, seek bar, elapsed and total time) on
 * a player reached through VideoControlInterface, whose position and duration the code treats as
 * whole seconds. bind() attaches the player and a fullscreen callback, and a main-thread Handler
 * drives two timers: a one-second progress ticker that repaints while the controls are visible,
 * and a five-second auto-hide. Taps on the root view or background toggle visibility, and
 * showController() restarts both timers. Dragging the seek bar suspends progress repaints until
 * release, when the player is sought. release(), also run on detach, stops both timers and drops
 * the player and callback.
 */
package com.norvovia.ui.web.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import app.download.VideoControlInterface
import app.util.showView
import app.util2.Logger2
import com.norvovia.R

class MediaControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val logTag = "MediaControllerView"

    private lateinit var controllerLayout: View
    private lateinit var btnPlayPause: TextView
    private lateinit var btnFullscreen: TextView
    private lateinit var seekBar: SeekBar
    private lateinit var tvCurrentTime: TextView
    private lateinit var tvTotalTime: TextView
    private lateinit var controllerBg: View

    /**
     * Null until bind() and again after release(); every use goes through a null check or safe
     * call, so while unbound the controls change no playback.
     */
    private var videoControl: app.download.VideoControlInterface? = null
    private var fullscreenListener: ((Boolean) -> Unit)? = null

    private var isFullscreen = false

    /**
     * Syncs the button glyph with a fullscreen state set from outside; unlike the fullscreen
     * button's click, it does not invoke the fullscreen listener.
     */
    fun setFullscreen(fullscreen: Boolean) {
        isFullscreen = fullscreen
        updateFullscreenButton()
    }

    /**
     * Starts true, so the first tap on the root view or background hides the controls; it also
     * gates progressTicker and updateProgress.
     */
    private var isControllerVisible = true

    /**
     * Both timers post to the main looper, so their runnables touch views on the UI thread, and
     * removeCallbacks on this handler cancels them.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True while the user drags the seek bar, so updateProgress does not pull the thumb away from
     * the finger.
     */
    private var isSeeking = false

    private val hideRunnable = Runnable { hideController() }

    /**
     * Removes any pending hide before posting a new one, so only one hide is queued and it fires
     * 5000 ms after the latest interaction.
     */
    fun resetHideTimer() {
        cancelHideTimer()
        handler.postDelayed(hideRunnable, 5000)
    }

    /**
     * Fades alpha to 0 over 200 ms and sets GONE only when the fade ends; cancelling first stops a
     * running fade-in from overriding it. Clearing the flag also ends progressTicker at its next
     * run.
     */
    private fun hideController() {
        isControllerVisible = false
        controllerLayout.animate().cancel()
        controllerLayout.animate()
            .alpha(0f)
            .setDuration(200)
            .withEndAction { controllerLayout.visibility = View.GONE }
            .start()

        cancelHideTimer()
    }

    fun showController() {
        // Live streams always hide the bar and both times; otherwise they show only when
        // isShowProgress is true, a null value counting as false. INVISIBLE keeps their layout
        // space.
        when (videoControl?.isLive == true) {
            true -> {
                Logger2.log("showController >>> 直播中，不显示进度条")
                seekBar.visibility = View.INVISIBLE
                tvTotalTime.visibility = View.INVISIBLE
                tvCurrentTime.visibility = View.INVISIBLE
            }

            false -> {
                Logger2.log("showController >>> 非直播中")
                when (videoControl?.isShowProgress) {
                    true -> {
                        Logger2.log("showController >>> 显示进度条")
                        seekBar.showView()
                        tvTotalTime.showView()
                        tvCurrentTime.showView()
                    }

                    else -> {
                        Logger2.log("showController >>> 不显示进度条")
                        seekBar.visibility = View.INVISIBLE
                        tvTotalTime.visibility = View.INVISIBLE
                        tvCurrentTime.visibility = View.INVISIBLE
                    }
                }

            }
        }
        btnPlayPause.text = if (videoControl?.isPaused == true) "▶" else "❚❚"
        isControllerVisible = true
        controllerLayout.showView()
        controllerLayout.animate().cancel()
        // Alpha is reset to 0 first, so a controller that was GONE or mid-fade starts its 200 ms
        // fade-in from transparent.
        controllerLayout.alpha = 0f
        controllerLayout.animate()
            .alpha(1f)
            .setDuration(200)
            .start()

        // Cancelling first keeps a single ticker chain; the ticker had stopped reposting itself
        // once the controller was hidden.
        if (videoControl != null) {
            cancelProgressUpdates()
            startProgressUpdates()
        }
        resetHideTimer()
    }

    private fun cancelHideTimer() {
        handler.removeCallbacks(hideRunnable)
    }

    /**
     * Repaints and reposts itself every 1000 ms; it ends by returning without reposting once the
     * controller is hidden, and showController starts it again.
     */
    private val progressTicker = object : Runnable {
        override fun run() {
            if (!isControllerVisible) return
            updateProgress()
            handler.postDelayed(this, 1000) // 每秒刷新一次
        }
    }

    fun startProgressUpdates() {
        handler.post(progressTicker)
    }

    fun cancelProgressUpdates() {
        handler.removeCallbacks(progressTicker)
    }

    private fun updateFullscreenButton() {
        btnFullscreen.text = if (isFullscreen) "⧇" else "⛶"
    }

    /**
     * 更新进度条和时间显示
     */
    private fun updateProgress() {
        if (isSeeking || !isControllerVisible) return
        val control = videoControl ?: return

        // 获取原始时间（秒）
        val currentSec = control.currentTime
        val durationSec = control.duration

        // 时间无效时不更新
        if (currentSec < 0 || durationSec < 0 || currentSec > durationSec) {
            Logger2.log("updateProgress >>> return, current: $currentSec, duration: $durationSec")
            return
        }

        // 转换为毫秒（方便后续计算）
        val currentMs = currentSec * 1000
        val durationMs = durationSec * 1000

        // 使用毫秒计算进度
        if (durationMs > 0) {
            // Integer arithmetic: with a max of 1000, 30 s of 120 s gives 1000 * 30000 / 120000 =
            // 250.
            val progress = (seekBar.max * currentMs / durationMs).toInt()
            seekBar.progress = progress
            // 时间显示使用毫秒进行格式化
            tvCurrentTime.text = formatTime(currentMs)
            tvTotalTime.text = formatTime(durationMs)
        }

        // 更新播放/暂停按钮
        val isPaused = control.isPaused
        btnPlayPause.text = if (isPaused) "▶" else "❚❚"
    }

    /**
     * 格式化时间毫秒数为 MM:SS 或 HH:MM:SS 格式
     */
    private fun formatTime(millis: Long): String {
        // Example: 3725000 ms gives 3725 s, so 1 h, 2 min, 5 s and "01:02:05"; 65000 ms gives
        // "01:05" because a zero hour field is dropped.
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        return if (hours > 0) {
            // 大于1小时，显示 HH:MM:SS
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            // 小于1小时，显示 MM:SS
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so handler, hideRunnable and progressTicker
     * above already exist when initViews wires the listeners.
     */
    init {
        initViews()
    }

    /**
     * Inflates the layout into this FrameLayout and binds the lateinit views with requireViewById,
     * which throws if an id is absent from the layout.
     */
    private fun initViews() {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.view_media_controller, this, true)

        // 绑定控件
        controllerLayout = requireViewById<View>(R.id.controller_layout)
        btnPlayPause = requireViewById<TextView>(R.id.btn_play_pause)
        btnFullscreen = requireViewById<TextView>(R.id.btn_fullscreen)
        seekBar = requireViewById<SeekBar>(R.id.seek_bar)
        tvCurrentTime = requireViewById<TextView>(R.id.tv_current_time)
        tvTotalTime = requireViewById<TextView>(R.id.tv_total_time)

        // 控件背景
        controllerBg = requireViewById<View>(R.id.controller_bg)

        // 控件背景点击事件
        controllerBg.setOnClickListener {
            if (isControllerVisible) {
                hideController()
            } else {
                showController()
            }
        }

        // 播放按钮点击事件
        btnPlayPause.setOnClickListener {
            // The hide timer restarts even when no player is bound.
            resetHideTimer()
            val playerControl = videoControl ?: return@setOnClickListener

            val isPaused = playerControl.isPaused
            Logger2.logWithTag(logTag, "paused: ${isPaused}")
            if (isPaused) {
                Logger2.logWithTag(logTag, "click play")
                playerControl.playVideo()
                // The glyph follows the state read before the call; the next progress tick
                // repaints it from isPaused.
                btnPlayPause.text = "❚❚" // 重置为暂停图标
            } else {
                Logger2.logWithTag(logTag, "click pause")
                playerControl.pausePlayer()
                btnPlayPause.text = "▶" // 重置为播放图标
            }
        }

        // 全屏按钮点击事件
        btnFullscreen.setOnClickListener {
            resetHideTimer()
            // Flips local state and passes the new value to the listener.
            isFullscreen = !isFullscreen
            updateFullscreenButton()
            fullscreenListener?.invoke(isFullscreen)
        }

        // SeekBar 拖动监听
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // 直接用 SeekBar.max 和 duration 计算目标时间
                    val duration = (videoControl?.duration ?: 0L) * 1000 // 毫秒
                    if (duration > 0) {
                        val targetTime = (progress * duration) / seekBar!!.max
                        Logger2.log("onProgressChanged >>> time : $targetTime, duration: $duration, progress: $progress")
                        tvCurrentTime.text = formatTime(targetTime)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
                // Keeps the controls up for the whole drag; onStopTrackingTouch restarts the
                // timer.
                cancelHideTimer()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeeking = false
                videoControl?.apply {
                    val durationSec = duration
                    if (durationSec > 0) {
                        // Computed in seconds, the unit currentTime is assigned in: progress 50 of
                        // max 100 over 200 s gives 100.
                        val targetTime =
                            (seekBar!!.progress * durationSec) / seekBar.max
                        // A paused player is resumed before the seek is applied.
                        if (isPaused) {
                            playVideo()
                        }
                        currentTime = (targetTime)
                    }
                }

                resetHideTimer()
            }
        })

        // 控件区域点击只重置隐藏计时
        controllerLayout.setOnClickListener {
            resetHideTimer()
        }

        // 根视图点击切换控制器显示
        setOnClickListener {
            if (isControllerVisible) {
                hideController()
            } else {
                showController()
            }
        }
    }

    /**
     * 绑定控制接口（只需传控制接口和全屏回调）
     */
    fun bind(
        videoControl: app.download.VideoControlInterface,
        onFullscreenToggle: (Boolean) -> Unit
    ) {
        // Calling bind again replaces the player and callback.
        this.videoControl = videoControl
        this.fullscreenListener = onFullscreenToggle

        // Begins repainting at once, without waiting for a tap on the controls.
        startProgressUpdates()
    }

    /**
     * 释放资源
     */
    fun release() {
        // Cancels both pending runnables so neither runs against a cleared player.
        cancelProgressUpdates()
        cancelHideTimer()
        videoControl = null
        fullscreenListener = null
    }

    /**
     * Detaching releases the binding, so a re-attached view needs bind() again before it controls
     * playback.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    fun getControllerVisible(): Boolean = isControllerVisible

    /**
     * 供外部设置控制器显示或隐藏
     */
    fun setControllerVisible(visible: Boolean) {
        if (visible) {
            showController()
        } else {
            hideController()
        }
    }

    // 提供访问控制器布局的方法
    fun getContorllerLayout(): View = controllerLayout
}

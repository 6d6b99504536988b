/*
 * Plays a local video file in a VideoView with a seek bar, auto-hiding controls and resume support
 * backed by DownloadRepository records. onCreate reads the intent extras, rejects a missing path
 * or file, wraps the file in a FileProvider URI and loads the saved position in seconds. The
 * prepared listener seeks to that position, starts playback and first schedules three
 * self-contained runnables on one main-thread Handler. These are a 500 ms progress refresh, a 5 s
 * progress save and a 3 s control hide. The completion listener, onPause and the periodic save
 * write progress back, and onDestroy removes all callbacks before stopping playback.
 */
package com.norvovia.videoCache.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.norvovia.databinding.ActivityVideoPlayBinding
import com.norvovia.videoCache.utils.DownloadTask
import download.repository.DownloadRepository
import java.io.File

/**
 * 内置视频播放页：支持进度条拖动、控制栏显隐、续播跳转，退出时自动保存播放进度。
 */
class VideoPlayActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVideoPlayBinding

    /** 当前播放的任务 ID，用来回写播放进度 */
    private var taskId: String? = null
    /** 视频总时长（毫秒） */
    private var duration = 0
    /** 用户是否正在拖动进度条 */
    private var seeking = false
    /** 重新准备播放时要跳转的位置（毫秒） */
    private var resumeMillis = 0
    /** 是否已播放到结尾 */
    private var completed = false

    /** 主线程 Handler：定时刷新进度、保存进度、隐藏控制栏 */
    private val handler = Handler(Looper.getMainLooper())
    /** 每 500ms 更新一次进度条显示的 Runnable */
    private val progressUpdater = object : Runnable {
        override fun run() {
            // Skipped while the user drags, so the refresh does not pull the thumb away from under
            // the finger. Also skipped until the prepared listener sets duration.
            if (!seeking && duration > 0) {
                val pos = binding.videoView.currentPosition
                binding.seekBar.progress = pos
                binding.tvCurrentTime.text = formatTime(pos)
            }
            // Reposts itself, so the loop runs until a removeCallbacks call stops it.
            handler.postDelayed(this, 500)
        }
    }
    /** 每 5 秒保存一次播放进度的 Runnable */
    private val saveRunnable = object : Runnable {
        override fun run() {
            saveProgress()
            // Saves every 5 s, so an abrupt kill loses at most about 5 seconds of progress.
            handler.postDelayed(this, 5000)
        }
    }
    /** 延时隐藏控制栏的 Runnable */
    private val hideControlsRunnable = Runnable { hideControls() }

    /** 将毫秒转换为 "HH:MM:SS" 或 "MM:SS" 格式 */
    private fun formatTime(ms: Int): String {
        // For 3725000 ms this gives totalSec 3725, hours 1, minutes 62 % 60 = 2 and seconds 5, so
        // "01:02:05". For 125000 ms it gives "02:05".
        val totalSec = ms / 1000
        val hours = totalSec / 3600
        val minutes = totalSec / 60 % 60
        val seconds = totalSec % 60
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    private fun hideControls() {
        binding.layoutTopBar.visibility = View.GONE
        binding.layoutBottomBar.visibility = View.GONE
        binding.btnPlayPause.visibility = View.GONE
    }
    private fun saveProgress() {
        val id = taskId ?: return
        val position = binding.videoView.currentPosition
        if (position <= 0 || duration <= 0) return // 视频未开始播放则跳过
        // After completion the stored position is 0, so the next launch starts from the beginning.
        // Otherwise the milliseconds are truncated to whole seconds.
        val seconds = if (completed) 0 else position / 1000
        // For a position of 30000 and a duration of 120000 this gives 25. The percent is still
        // computed from the real position even when completed stores 0 seconds.
        val percent = (position * 100 / duration).coerceIn(0, 100)
        val repository = DownloadRepository.getInstance(this)
        // 仅更新已存在的数据库记录，不会覆盖或创建新记录
        repository.findTask(id)?.also { data ->
            data.playPosition = seconds
            data.playProgress = percent
            repository.updateTask(data)
        }
    }

    private fun showControls() {
        binding.layoutTopBar.visibility = View.VISIBLE
        binding.layoutBottomBar.visibility = View.VISIBLE
        binding.btnPlayPause.visibility = View.VISIBLE
        // Removing the pending hide first restarts the 3 s timer, so repeated taps do not hide the
        // controls early.
        handler.removeCallbacks(hideControlsRunnable)
        handler.postDelayed(hideControlsRunnable, 3000)
    }

    private fun toggleControls() {
        // The top bar's visibility stands in for all three controls, because hideControls and
        // showControls always change them together.
        if (binding.layoutTopBar.visibility == View.VISIBLE) {
            hideControls()
        } else {
            showControls()
        }
    }

    private fun togglePlayback() {
        val videoView = binding.videoView
        if (videoView.isPlaying) {
            videoView.pause()
        } else {
            completed = false
            videoView.start()
            // Removing before posting keeps a single updater chain running when playback restarts,
            // for example after completion.
            handler.removeCallbacks(progressUpdater)
            handler.postDelayed(progressUpdater, 500)
        }
        updatePlayButton()
    }

    private fun updatePlayButton() {
        binding.btnPlayPause.setImageResource(
            if (binding.videoView.isPlaying) android.R.drawable.ic_media_pause
            else android.R.drawable.ic_media_play
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ========== 从 Intent 中提取参数 ==========
        taskId = intent.getStringExtra(EXTRA_TASK_ID)
        val filePath = intent.getStringExtra(EXTRA_FILE_PATH)
        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()

        if (filePath == null) {
            Toast.makeText(this, "视频路径为空", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        binding.tvTitle.text = title
        val file = File(filePath)
        if (!file.exists()) {
            Toast.makeText(this, "视频文件不存在", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        val uri = FileProvider.getUriForFile(this, "${packageName}.fileprovider", file)
        val videoView = binding.videoView
        videoView.setVideoURI(uri)

        // ========== 从数据库加载上次保存的播放进度（用于续播跳转） ==========
        val repository = DownloadRepository.getInstance(this)
        // A null task ID or a missing record both resolve to 0 seconds, which means no resume seek
        // happens.
        val resumeSeconds = taskId?.let { repository.findTask(it)?.playPosition ?: 0 } ?: 0
        resumeMillis = resumeSeconds * 1000

        videoView.setOnPreparedListener { player ->
            duration = player.duration
            // The seek bar max is in milliseconds, so its progress maps directly to the player
            // position.
            binding.seekBar.max = duration
            binding.tvTotalTime.text = formatTime(duration)
            // 有续播记录时，Prepared 后跳转到上次位置
            if (resumeMillis > 0) {
                videoView.seekTo(resumeMillis)
                binding.seekBar.progress = resumeMillis
                binding.tvCurrentTime.text = formatTime(resumeMillis)
                Toast.makeText(this, "已跳转上次观看记录", Toast.LENGTH_SHORT).show()
            }
            videoView.start()
            updatePlayButton()
            showControls()
            handler.postDelayed(hideControlsRunnable, 3000)
            // Progress refresh and saving start only once the player is prepared, so nothing reads
            // currentPosition from an unprepared view.
            handler.postDelayed(progressUpdater, 500)
            handler.postDelayed(saveRunnable, 5000)
        }
        videoView.setOnCompletionListener {
            // Setting this flag makes saveProgress store position 0 while the percent still
            // reflects the end of the video.
            completed = true
            binding.btnPlayPause.setImageResource(android.R.drawable.ic_media_play)
            binding.seekBar.progress = duration
            binding.tvCurrentTime.text = formatTime(duration)
            // 播放完成，保存数据
            saveProgress()
        }
        videoView.setOnErrorListener { _, what, extra ->
            Toast.makeText(this, "播放失败: $what, $extra", Toast.LENGTH_SHORT).show()
            finish()
            // Returning true marks the error as handled, so VideoView does not also call the
            // completion listener.
            true
        }

        binding.btnBack.setOnClickListener { finish() }

        // 播放/暂停按钮
        binding.btnPlayPause.setOnClickListener { togglePlayback() }

        // ========== 点击视频区域切换控制面板显隐 ==========
        binding.rootContainer.setOnClickListener { toggleControls() }

        // 进度条拖动：松手后跳转到对应位置
        binding.seekBar.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Only user drags update the label here, because the progress updater sets its
                    // own text when it moves the bar.
                    binding.tvCurrentTime.text = formatTime(progress)
                }
            }
            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {
                seeking = true
            }
            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {
                seeking = false
                completed = false
                // The actual seek happens only on release. While dragging, the seeking flag keeps
                // the updater from fighting the thumb.
                seekBar?.progress?.let { videoView.seekTo(it) }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending runnables are dropped so none of them touches the binding or player after
        // destruction.
        handler.removeCallbacks(progressUpdater)
        handler.removeCallbacks(saveRunnable)
        handler.removeCallbacks(hideControlsRunnable)
        binding.videoView.stopPlayback()
    }

    override fun onPause() {
        super.onPause()
        // Progress is saved whenever the page leaves the foreground, in addition to the 5 s cycle.
        saveProgress()
        val position = binding.videoView.currentPosition
        // resumeMillis is read only by the prepared listener, so it matters only if the view
        // prepares again.
        if (position > 0) resumeMillis = if (completed) 0 else position
    }

    companion object Launcher {
        /** 播放器 Intent 传递参数的 Key */
        const val EXTRA_TASK_ID = "task_id"
        const val EXTRA_FILE_PATH = "file_path"
        const val EXTRA_TITLE = "title"
        /**
         * 启动播放器 Activity，传入任务信息。
         * @param context 启动方上下文
         * @param task 要播放的视频任务
         */
        fun start(context: Context, task: DownloadTask) {
            val intent = Intent(context, VideoPlayActivity::class.java)
            // These literal keys must stay equal to the EXTRA_ constants, which onCreate uses to
            // read the values.
            intent.putExtra("task_id", task.id)
            intent.putExtra("file_path", task.filePath)
            intent.putExtra("title", task.title)
            context.startActivity(intent)
        }
    }
}

/*
 * Renders a configurable video block in Compose: an outer margin box, a clipped background layer
 * (colour, gradient or image), an optional title bar, and a 16:9 ExoPlayer area with cover,
 * messages and custom controls. ComVideoComponent owns one ExoPlayer per trimmed URL, plus the
 * fullscreen, cover and error state, and passes them to VideoPlayerContent, which stacks the
 * PlayerView, cover, messages and CompactPlayerControls. The controls keep their own copy of
 * player state, refreshed by listeners and by a 250 ms polling loop. Fullscreen hands the same
 * player to a Dialog while the inline view is detached. Playback pauses on lifecycle pause or
 * stop, and when LocalPageVisible turns false.
 */
package com.norvovia.components

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.compose.ui.zIndex
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil3.compose.AsyncImage
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.norvovia.R
import com.norvovia.bean.ComBgConfigBean
import com.norvovia.bean.ComponentBean
import com.norvovia.bean.DataBean
import com.norvovia.utils.ColorUtils
import com.norvovia.utils.VueUtils
import kotlinx.coroutines.delay

// 为 false 时 ComVideoComponent 会暂停播放并关闭全屏。
val LocalPageVisible = staticCompositionLocalOf { true }

/**
 * 视频组件：
 * - 容器（外边距）
 * - video-component（背景层 + 标题 + 视频/封面/错误态）
 */
@Composable
fun ComVideoComponent(
    data: DataBean?,
    modifier: Modifier = Modifier
) {
    // Nothing is composed for null data, so none of the later state or player is created.
    if (data == null) return

    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Used as an effect key below, so a change to false triggers the pause-and-exit-fullscreen
    // effect.
    val controlsEnabled = LocalPageVisible.current
    // Whitespace is stripped, so a URL made only of spaces counts as blank and yields no player.
    val videoUrl = data.videoUrl?.trim().orEmpty()
    // 老版本数据（无 version 字段）沿用旧的视觉默认
    val isLegacy = data.version == null

    // 内外边距与圆角，缺省值依赖 isLegacy
    val comCm = data.component
    // Each size takes the component value clamped to at least 0, else a default; only horizontal
    // padding and top margin fall back to 12 for legacy data. Example: paddingW = -4 gives 0,
    // while a missing paddingW gives 12 when version is null and 0 otherwise.
    val paddingW = comCm?.paddingW?.coerceAtLeast(0) ?: if (isLegacy) 12 else 0
    val paddingH = comCm?.paddingH?.coerceAtLeast(0) ?: 0
    val marginTop = comCm?.marginTop?.coerceAtLeast(0) ?: if (isLegacy) 12 else 0
    val marginBottom = comCm?.marginBottom?.coerceAtLeast(0) ?: 0
    val bgRadius = comCm?.comBgRadius?.coerceAtLeast(0) ?: 0
    val bgRadiusDp = bgRadius.dp

    // Keyed on videoUrl, so a new URL builds a fresh player and the old one is released by the
    // DisposableEffect below. The player is prepared at once with playWhenReady false, so media
    // starts loading but nothing plays until onPlay or a control calls play().
    val player = remember(videoUrl) {
        if (videoUrl.isBlank()) {
            null
        } else {
            ExoPlayer.Builder(context).build().apply {
                setMediaItem(MediaItem.fromUri(videoUrl))
                playWhenReady = false
                prepare()
            }
        }
    }

    // All three states reset when the URL changes. canPlay true means the cover is still shown and
    // the first tap should start playback; it is set false on the first play and never set back to
    // true for the same URL.
    var fullscreen by remember(videoUrl) { mutableStateOf(false) }
    var canPlay by remember(videoUrl) { mutableStateOf(true) }
    var playError by remember(videoUrl) { mutableStateOf<PlaybackException?>(null) }

    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // When the player reports playback state 2, any stored error is cleared, so the
                // retry text in VideoPlayerContent disappears once loading resumes.
                if (playbackState == 2) playError = null
            }
            override fun onPlayerError(error: PlaybackException) {
                // Storing the error swaps the controls for the retry message in
                // VideoPlayerContent.
                playError = error
            }
        }
        player?.addListener(listener)
        // Listener removal and release happen here, so the player's lifetime matches this effect's
        // key: a URL change or leaving composition frees it.
        onDispose {
            player?.removeListener(listener)
            player?.release()
        }
    }

    // Keyed on both player and owner so the observer follows the current lifecycle; only pause and
    // stop act, and playback is not resumed on return.
    DisposableEffect(player, lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_STOP) {
                player?.pause()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // 关闭时同步暂停 + 退出全屏
    LaunchedEffect(controlsEnabled) {
        // A true value does nothing, so playback never resumes by itself when the page becomes
        // visible again.
        if (!controlsEnabled) {
            player?.pause()
            fullscreen = false
        }
    }

    // The outer box applies only vertical margins; horizontal spacing comes from the inner Column
    // padding.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 0.dp,
                top = marginTop.dp,
                end = 0.dp,
                bottom = marginBottom.dp
            )
    ) {
        // Clipping comes before the background so the colour or gradient, and the background image
        // child, follow the rounded corners when bgRadius is positive.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .let { mod ->
                    if (bgRadius > 0) {
                        mod.clip(RoundedCornerShape(bgRadiusDp))
                    } else {
                        mod.clipToBounds()
                    }
                }
                .then(resolveBackgroundModifier(comCm))
        ) {
            // Composed before the Column so the image sits underneath the title and the player.
            VideoComponentBackgroundImage(
                comCm = comCm
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = paddingW.dp, vertical = paddingH.dp)
            ) {
                // 标题
                val showTitle = data.showTitle ?: isLegacy
                // showTitle defaults to isLegacy when the flag is absent; a null or blank title is
                // never shown, even with the flag true.
                if (showTitle && !data.title.isNullOrBlank()) {
                    VideoTitle(data)
                }
                // 视频区
                VideoPlayerContent(
                    player = player,
                    data = data,
                    canPlay = canPlay,
                    error = playError,
                    isFullscreen = fullscreen,
                    onPlay = {
                        canPlay = false
                        playError = null
                        player?.play()
                    },
                    onRetry = {
                        playError = null
                        player?.prepare()
                        player?.play()
                    },
                    onToggleFullscreen = { fullscreen = true }
                )
            }
        }
    }

    // The dialog exists only while fullscreen is true; onDismiss clears the flag, and leaving
    // composition lets the dialog's dispose handlers restore orientation and system bars. With a
    // null player the flag has no visible effect.
    if (fullscreen && player != null) {
        FullscreenVideoDialog(
            player = player,
            onDismiss = { fullscreen = false }
        )
    }
}

/**
 * 背景层（com-bg-style / com-bg-config / bgColor）。
 *
 * - `none` → 完全透明
 * - `linear` → 按 angle 在 start/end 两色之间渐变
 * - `color` → 单色取 `comBgConfig.color`
 * - 其它 / `undefined` → 回退到 `component.bgColor`
 *
 * 注意：标题栏本身的背景不在这里画，由 [VideoTitle] 独立处理。
 */
private fun resolveBackgroundModifier(comCm: ComponentBean?): Modifier {
    // A "none" style short-circuits every config type, including image, which
    // VideoComponentBackgroundImage checks the same way.
    if (comCm?.comBgStyle == "none") {
        return Modifier.background(Color.Transparent)
    }
    val cfg = comCm?.comBgConfig
    return when (cfg?.type) {
        "linear" -> Modifier.background(createBackgroundBrush(cfg))
        "color" -> {
            // For type "color", bgColor is parsed first and passed as the fallback for cfg.color,
            // with transparent as the fallback for bgColor.
            val fallback = ColorUtils.parseColor(comCm?.bgColor, Color.Transparent)
            Modifier.background(ColorUtils.parseColor(cfg.color, fallback))
        }
        else -> Modifier.background(ColorUtils.parseColor(comCm?.bgColor, Color.Transparent))
    }
}

// 角度归一到 0..359 后按四个象限选择渐变方向
private fun createBackgroundBrush(cfg: ComBgConfigBean): Brush {
    // endColor is given startColor as its fallback, and startColor is given transparent.
    val startColor = ColorUtils.parseColor(cfg.startColor, Color.Transparent)
    val endColor = ColorUtils.parseColor(cfg.endColor, startColor)
    // The double modulo maps any integer, negatives included, into 0..359. Example: -90 gives (-90
    // + 360) % 360 = 270, selecting a top-to-bottom startColor-to-endColor gradient; 90 gives the
    // reverse; 180 runs endColor to startColor left to right; 0 or 350 run startColor to endColor
    // left to right.
    val angle = ((cfg.angle ?: 0) % 360 + 360) % 360
    return when (angle) {
        in 45 until 135 -> Brush.verticalGradient(listOf(endColor, startColor))
        in 135 until 225 -> Brush.horizontalGradient(listOf(endColor, startColor))
        in 225 until 315 -> Brush.verticalGradient(listOf(startColor, endColor))
        else -> Brush.horizontalGradient(listOf(startColor, endColor))
    }
}

/**
 * Draws only for config type "image" with a non-blank URL and a style other than "none", filling
 * the parent box and cropping to it.
 */
@Composable
private fun BoxScope.VideoComponentBackgroundImage(
    comCm: ComponentBean?
) {
    val cfg = comCm?.comBgConfig
    val img = cfg?.imageUrl
    if (comCm?.comBgStyle == "none" || cfg?.type != "image" || img.isNullOrBlank()) {
        return
    }
    AsyncImage(
        model = img,
        contentDescription = null,
        modifier = Modifier.matchParentSize(),
        contentScale = ContentScale.Crop
    )
}

/**
 * Height and background come from VueUtils helpers fed by the titlebar config; the text defaults
 * to 18 sp and a fixed colour, is bold unless textWeight is exactly "normal", and is cut to one
 * line with an ellipsis.
 */
@Composable
private fun VideoTitle(data: DataBean) {
    val context = LocalContext.current
    val tb = data.titlebar
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(
                VueUtils.formatComTitleBoxHeight(
                    context,
                    tb?.titleHeight,
                    tb?.titleSize
                )
            )
            .background(
                VueUtils.formatComTitleBoxBg(
                    tb?.titleBgStyle,
                    tb?.bgColor
                )
            )
            .zIndex(1f),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = data.title ?: "",
            modifier = Modifier.fillMaxWidth(),
            color = ColorUtils.parseColor(tb?.titleColor, Color(0xFF202124)),
            fontSize = (tb?.titleSize ?: 18).sp,
            fontWeight = if (tb?.textWeight == "normal") FontWeight.Normal else FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Stacks the player surface, cover, messages and controls in a fixed 16:9 black box; later
 * children sit on top, so the controls' tap layer, added last, receives taps before the cover
 * does.
 */
@Composable
private fun VideoPlayerContent(
    player: ExoPlayer?,
    data: DataBean,
    canPlay: Boolean,
    error: PlaybackException?,
    isFullscreen: Boolean,
    onPlay: () -> Unit,
    onRetry: () -> Unit,
    onToggleFullscreen: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
            .clipToBounds()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        if (player != null) {
            // While fullscreen the inline view is given a null player, so only the dialog's
            // PlayerView renders frames; leaving fullscreen reattaches the player here on
            // recomposition.
            PlayerAndroidView(
                player = if (isFullscreen) null else player,
                modifier = Modifier.fillMaxSize()
            )
        }

        if (canPlay) {
            // Cover type 1 uses thumbnail; any other value, including null, uses imgUrl.
            val cover = when (data.videoCoverType) {
                1 -> data.thumbnail
                else -> data.imgUrl
            }
            // The cover box is black unless type 1 has no thumbnail, in which case it stays
            // transparent and the paused player's surface shows through.
            val coverBackground = if (data.videoCoverType != 1 || !cover.isNullOrBlank()) {
                Modifier.background(Color.Black)
            } else {
                Modifier
            }
            // The cover is clickable only when a player exists, and it goes away once canPlay
            // turns false after the first play.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .then(coverBackground)
                    .clickable(enabled = player != null, onClick = onPlay)
            ) {
                if (!cover.isNullOrBlank()) {
                    AsyncImage(
                        model = cover,
                        contentDescription = "视频封面",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }

        // A null player means the trimmed URL was blank; this message replaces both the retry text
        // and the controls.
        if (player == null) {
            Text(
                text = "视频地址无效",
                color = Color.White,
                fontSize = 14.sp,
                modifier = Modifier.align(Alignment.Center)
            )
        } else if (error != null) {
            // Tapping calls onRetry, which clears the error, prepares the player again and plays.
            Text(
                text = "视频加载失败，点击重试",
                color = Color.White,
                fontSize = 14.sp,
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(
                        color = Color.Black.copy(alpha = 0.65f),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clickable(onClick = onRetry)
                    .padding(horizontal = 14.dp, vertical = 10.dp)
            )
        }

        // Controls are left out while an error is stored, so their full-size tap layer cannot
        // cover the retry text. onPlay is forwarded only while the cover shows, so the first tap
        // anywhere starts playback instead of toggling the controls.
        if (player != null && error == null) {
            CompactPlayerControls(
                player = player,
                hideFullscreenButton = false,
                onToggleFullscreen = onToggleFullscreen,
                onPlay = if (canPlay) onPlay else null
            )
        }
    }
}

/**
 * Used both inline and in the fullscreen dialog; each use keeps its own state remembered against
 * the player.
 */
@Composable
private fun BoxScope.CompactPlayerControls(
    player: ExoPlayer,
    hideFullscreenButton: Boolean,
    onToggleFullscreen: () -> Unit,
    onPlay: (() -> Unit)? = null
) {
    // Starting values are read from the player; position and duration are clamped at 0, so a
    // negative unknown duration displays as 0.
    var position by remember(player) { mutableLongStateOf(player.currentPosition.coerceAtLeast(0L)) }
    var duration by remember(player) { mutableLongStateOf(player.duration.coerceAtLeast(0L)) }
    var isPlaying by remember(player) { mutableStateOf(player.isPlaying) }
    // Mute state is read as volume == 0 and the mute button only writes 0 or 1, so any other
    // volume reads as unmuted.
    var isMuted by remember(player) { mutableStateOf(player.volume == 0f) }
    var controlsVisible by remember(player) { mutableStateOf(true) }
    var speedMenuOpen by remember(player) { mutableStateOf(false) }
    var playbackSpeed by remember(player) { mutableFloatStateOf(player.playbackParameters.speed) }

    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying = playing
                // Controls are forced visible whenever playback stops, so a pause or the end of
                // media never leaves them hidden.
                if (!playing) controlsVisible = true
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                duration = player.duration.coerceAtLeast(0L)
            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                playbackSpeed = playbackParameters.speed
            }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }

    // Polls every 250 ms while the controls are composed, since position has no change callback;
    // the loop is cancelled when the player key changes or the controls leave composition.
    LaunchedEffect(player) {
        while (true) {
            position = player.currentPosition.coerceAtLeast(0L)
            duration = player.duration.coerceAtLeast(0L)
            isPlaying = player.isPlaying
            delay(250L)
        }
    }

    // The auto-hide timer restarts on any change to its three keys and hides the bar after 3 s of
    // play with the menu closed. Setting controlsVisible to true while it is already true does not
    // restart it, because the key value is unchanged.
    LaunchedEffect(controlsVisible, isPlaying, speedMenuOpen) {
        if (controlsVisible && isPlaying && !speedMenuOpen) {
            delay(3000L)
            controlsVisible = false
        }
    }

    // Full-size tap layer under the control bar, catching taps that miss the buttons. With onPlay
    // set it starts playback; otherwise it toggles the bar and closes the speed menu when hiding.
    Box(
        modifier = Modifier
            .matchParentSize()
            .clickable(
                onClick = {
                    if (onPlay != null) {
                        onPlay()
                    } else {
                        controlsVisible = !controlsVisible
                        if (!controlsVisible) speedMenuOpen = false
                    }
                }
            )
    )

    if (controlsVisible) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(Color.Transparent, Color(0xD9333333))
                    )
                )
                .padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 3.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp)
                    .padding(horizontal = if (hideFullscreenButton) 12.dp else 7.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // After the end of media the player is sent to its default position and prepared
                // again before playing. While the cover is still up, onPlay is used so that
                // canPlay and the error are reset too.
                CompactControlButton(
                    onClick = {
                        controlsVisible = true
                        if (player.isPlaying) {
                            player.pause()
                        } else {
                            if (player.playbackState == Player.STATE_ENDED) {
                                player.seekToDefaultPosition()
                                player.prepare()
                            }
                            if (onPlay != null) {
                                onPlay()
                            } else {
                                player.play()
                            }
                        }
                    }
                ) {
                    Icon(
                        imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                        contentDescription = if (isPlaying) "暂停" else "播放",
                        modifier = Modifier.size(18.dp),
                        tint = Color.White
                    )
                }
                // Uses the polled values, so the text can trail the real position by up to 250 ms.
                Text(
                    text = "${formatTime(position)} / ${formatTime(duration)}",
                    color = Color.White,
                    fontSize = 11.sp,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.weight(1f))
                // Flips the local mute flag first, then writes volume 0 or 1 from the new value.
                CompactControlButton(
                    onClick = {
                        controlsVisible = true
                        isMuted = !isMuted
                        player.volume = if (isMuted) 0f else 1f
                    }
                ) {
                    Icon(
                        imageVector = if (isMuted) Icons.Filled.VolumeOff else Icons.Filled.VolumeUp,
                        contentDescription = if (isMuted) "取消静音" else "静音",
                        modifier = Modifier.size(17.dp),
                        tint = Color.White
                    )
                }
                Spacer(modifier = Modifier.width(2.dp))
                // Calls onToggleFullscreen, which enters fullscreen inline and dismisses the
                // dialog in fullscreen; hideFullscreenButton only switches this icon and the row
                // padding, and the button is shown in both cases.
                CompactControlButton(
                    onClick = {
                        speedMenuOpen = false
                        onToggleFullscreen()
                    }
                ) {
                    Icon(
                        imageVector = if (hideFullscreenButton) Icons.Filled.FullscreenExit else Icons.Filled.Fullscreen,
                        contentDescription = if (hideFullscreenButton) "退出全屏" else "全屏",
                        modifier = Modifier.size(18.dp),
                        tint = Color.White
                    )
                }
                Spacer(modifier = Modifier.width(2.dp))
                Box {
                    CompactControlButton(
                        onClick = {
                            speedMenuOpen = true
                            controlsVisible = true
                        }
                    ) {
                        Text(
                            text = "倍速",
                            color = Color.White,
                            fontSize = 11.sp
                        )
                    }
                    // While the menu is open, speedMenuOpen blocks the auto-hide timer, so the bar
                    // stays visible.
                    DropdownMenu(
                        expanded = speedMenuOpen,
                        onDismissRequest = {
                            speedMenuOpen = false
                            controlsVisible = true
                        },
                        modifier = Modifier.width(132.dp),
                        containerColor = Color(0xF02B2B2B)
                    ) {
                        Text(
                            text = "播放速度",
                            color = Color.White.copy(alpha = 0.72f),
                            fontSize = 12.sp,
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                        )
                        // The tick compares floats exactly against this list, so a speed set to
                        // any other value shows no tick. Labels: 1f gives the normal label, 1.5f
                        // gives "1.5x", 2f gives "2.0x".
                        PlaybackSpeeds.forEach { speed ->
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        text = "${if (playbackSpeed == speed) "✓  " else "    "}${formatSpeedLabel(speed)}",
                                        color = Color.White,
                                        fontSize = 14.sp
                                    )
                                },
                                onClick = {
                                    player.setPlaybackSpeed(speed)
                                    playbackSpeed = speed
                                    speedMenuOpen = false
                                    controlsVisible = true
                                },
                                modifier = Modifier.height(40.dp)
                            )
                        }
                    }
                }
            }
            // Progress bar below the button row; taps and drags on it seek.
            CompactVideoProgress(
                player = player,
                position = position,
                duration = duration,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(12.dp)
                    .padding(horizontal = 8.dp)
            )
        }
    }
}

/**
 * Round 34 dp target without a ripple; its own interaction source drives a translucent white
 * circle while pressed.
 */
@Composable
private fun CompactControlButton(
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    Box(
        modifier = Modifier
            .size(34.dp)
            .clip(CircleShape)
            .background(
                if (pressed) Color.White.copy(alpha = 0.18f) else Color.Transparent
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

@Composable
private fun CompactVideoProgress(
    player: ExoPlayer,
    position: Long,
    duration: Long,
    modifier: Modifier = Modifier
) {
    // Pixel width of the bar, used to turn a touch x into a fraction; it stays 0 until first
    // measured, which disables seeking.
    var widthPx by remember { mutableIntStateOf(0) }
    // Example: position 15000 and duration 60000 give 0.25; a zero duration gives 0, so no
    // division by zero happens.
    val progress = if (duration > 0L) {
        (position.toFloat() / duration.toFloat()).coerceIn(0f, 1f)
    } else {
        0f
    }
    Canvas(
        modifier = modifier
            .onSizeChanged { widthPx = it.width }
            .pointerInput(player, duration, widthPx) {
                // The gesture handler restarts when player, duration or width change; with no
                // known duration or width it returns at once and the bar only displays progress.
                if (duration <= 0L || widthPx <= 0) return@pointerInput
                awaitEachGesture {
                    val down = awaitFirstDown(requireUnconsumed = false)
                    // Example: widthPx 400, x 100 and duration 60000 give 0.25 and a seek to 15000
                    // ms; an x past either edge clamps to 0 or the full duration.
                    fun seekTo(x: Float) {
                        val nextProgress = (x / widthPx).coerceIn(0f, 1f)
                        player.seekTo((duration * nextProgress).toLong())
                    }
                    seekTo(down.position.x)
                    down.consume()
                    // Follows only the first finger: each move seeks, release seeks once more and
                    // ends, and if that pointer is missing from an event the gesture ends without
                    // a final seek.
                    do {
                        val event = awaitPointerEvent()
                        val current = event.changes.firstOrNull { it.id == down.id } ?: break
                        if (current.pressed) {
                            seekTo(current.position.x)
                            current.consume()
                        } else {
                            seekTo(current.position.x)
                            current.consume()
                            break
                        }
                    } while (true)
                }
            }
    ) {
        // Track, filled part and thumb share the vertical centre; the filled line and thumb follow
        // the polled position, so after a seek they move on the next 250 ms poll.
        val centerY = size.height / 2f
        val progressX = size.width * progress
        drawLine(
            color = Color.White.copy(alpha = 0.42f),
            start = Offset(0f, centerY),
            end = Offset(size.width, centerY),
            strokeWidth = 2.5.dp.toPx()
        )
        drawLine(
            color = Color.White,
            start = Offset(0f, centerY),
            end = Offset(progressX, centerY),
            strokeWidth = 2.5.dp.toPx()
        )
        drawCircle(
            color = Color.White,
            radius = 3.dp.toPx(),
            center = Offset(progressX, centerY)
        )
    }
}

/**
 * Inflates a PlayerView with its built-in controller off, zoom resize mode (fill and crop) and a
 * black background. update attaches the given player, null included, on each recomposition, and
 * onRelease detaches it when the view leaves composition.
 */
@Composable
private fun PlayerAndroidView(
    player: ExoPlayer?,
    modifier: Modifier = Modifier
) {
    AndroidView(
        factory = { context ->
            val view = LayoutInflater.from(context)
                .inflate(R.layout.view_com_video_player, null, false) as PlayerView
            view.layoutParams = android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT
            )
            view.useController = false
            view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            view.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)
            view.setBackgroundColor(Color.Black.toArgb())
            view
        },
        modifier = modifier,
        update = { view ->
            view.player = player
        },
        onRelease = { view ->
            view.player = null
        }
    )
}

@Composable
private fun FullscreenVideoDialog(
    player: ExoPlayer,
    onDismiss: () -> Unit
) {
    // The Activity is found by unwrapping the context; when none is found the orientation is left
    // alone.
    val activity = LocalContext.current.findActivity()
    BackHandler(onBack = onDismiss)
    DisposableEffect(activity) {
        // The previous requested orientation is saved before forcing sensor landscape and restored
        // when the dialog leaves composition.
        val previousOrientation = activity?.requestedOrientation
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        onDispose {
            if (previousOrientation != null) {
                activity?.requestedOrientation = previousOrientation
            }
        }
    }
    // Full-window dialog without the platform width limit or system insets, so the black box
    // covers the whole screen. The fullscreen controls get no onPlay, so taps toggle them.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        FullscreenSystemBarsEffect()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {
            // Same player as the inline view, which is given null meanwhile.
            PlayerAndroidView(
                player = player,
                modifier = Modifier.fillMaxSize()
            )
            CompactPlayerControls(
                player = player,
                hideFullscreenButton = true,
                onToggleFullscreen = onDismiss
            )
        }
    }
}

// 在对话框窗口中隐藏系统栏，上滑可临时呼出
@Composable
private fun FullscreenSystemBarsEffect() {
    // The dialog's content view has the dialog window provider as its parent; when that cast fails
    // the effect changes nothing.
    val dialogView = LocalView.current
    DisposableEffect(dialogView) {
        val dialogWindow = (dialogView.parent as? DialogWindowProvider)?.window
        if (dialogWindow == null) {
            onDispose { }
        } else {
            val systemBars = WindowInsetsCompat.Type.systemBars()
            val insetsController = WindowCompat.getInsetsController(dialogWindow, dialogView)
            // Bars are hidden with swipe-to-reveal behaviour; dispose only shows them again and
            // leaves the decor setting unchanged.
            WindowCompat.setDecorFitsSystemWindows(dialogWindow, false)
            insetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            insetsController.hide(systemBars)
            onDispose {
                insetsController.show(systemBars)
            }
        }
    }
}

/**
 * Walks the ContextWrapper chain through baseContext until it reaches an Activity; a context that
 * is not a wrapper ends the walk with null.
 */
private fun Context.findActivity(): Activity? {
    var ctx = this
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

/**
 * Speeds offered in the menu, in display order.
 */
private val PlaybackSpeeds = listOf(0.5f, 1f, 1.5f, 2f)

private fun formatSpeedLabel(speed: Float): String {
    return if (speed == 1f) "正常" else "${speed}x"
}

/**
 * Minutes are not wrapped into hours. Example: 3725000 ms gives 3725 s and "62:05"; 125400 ms
 * gives "2:05"; negative input shows "0:00".
 */
private fun formatTime(millis: Long): String {
    val totalSeconds = millis.coerceAtLeast(0L) / 1000L
    return "${totalSeconds / 60L}:${(totalSeconds % 60L).toString().padStart(2, '0')}"
}

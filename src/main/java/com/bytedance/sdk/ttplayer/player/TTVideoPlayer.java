/*
 * Adapts a TTVideoEngine to the AbstractPlayer contract. Setters and queries pass through to the
 * engine, and engine callbacks are turned into mVideoListener events by engineListener, which
 * initPlayer must attach first. start runs progressRunnable at once when a surface exists,
 * otherwise it queues it in PendingActionManager until setSurface or setSurfaceHolder arrives.
 * progressRunnable calls play, requests audio focus and starts a self-reposting 1001 handler
 * message that reports the playback position every 60 ms. The flags suspended, surfaceReady and
 * audioFocusHeld are shared between the public methods, engineListener and progressRunnable.
 */
package com.bytedance.sdk.ttplayer.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bytedance.sdk.djx.core.vod.player.AbstractPlayer;
import com.bytedance.sdk.djx.core.vod.player.PendingActionManager;
import com.bytedance.sdk.djx.model.ThumbM;
import com.bytedance.sdk.djx.model.VideoM;
import com.bytedance.sdk.djx.proguard.thumb.ThumbParser;
import com.bytedance.sdk.djx.proguard.vod.VodEngineHelper;
import com.bytedance.sdk.djx.proguard.vod.VodStrategyConfig;
import com.bytedance.sdk.djx.utils.AudioUtils;
import com.bytedance.sdk.djx.utils.Encrypt;
import com.bytedance.sdk.djx.utils.InnerManager;
import com.bytedance.sdk.djx.utils.LG;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.source.VideoModelSource;

import java.util.List;
import java.util.Map;

public class TTVideoPlayer extends AbstractPlayer {
    private final Context appContext;
    private final TTVideoEngine engine;
    private final PendingActionManager pendingActionManager;
    /**
     * isSRMode and setSRResolution both delegate here, passing the engine on each call instead of
     * the controller keeping it.
     */
    private final SuperResolutionController srController = new SuperResolutionController();
    /**
     * Set by setSurface or setSurfaceHolder and cleared only by release; start reads it to choose
     * between running playback now and queuing it.
     */
    private boolean surfaceReady = false;
    /**
     * A single instance is reused: setSpeed changes it and pushes it to the engine again, and
     * getSpeed reads it back.
     */
    private final PlaybackParams playbackParams;

    // Set when playback enters state 3; engine callbacks are ignored until the next render start
    private boolean suspended = false;

    // Sample aspect ratio reported by the engine; scales the reported height when positive
    private float videoAspectScale = -1.0f;

    /**
     * True after progressRunnable requests focus. It is cleared when stop or release abandon
     * focus, or when focus is lost, so the next progressRunnable asks for focus again.
     */
    private boolean audioFocusHeld = false;
    private String dataSourceUrl = null;

    /**
     * videoModel and videoId are filled by setDataSource(VideoM) and read by progressRunnable to
     * build a strategy source; thumbList is parsed from the same model.
     */
    private VideoModel videoModel;
    private List<ThumbM> thumbList;
    private String videoId;

    /**
     * Only a full loss changes state, by clearing audioFocusHeld; the transient and gain callbacks
     * do nothing.
     */
    private final AudioUtils.IAudioFocusChangeListener audioFocusListener = new AudioUtils.IAudioFocusChangeListener() {
        @Override
        public void gain() {

        }
        @Override
        public void loss() {
            audioFocusHeld = false;
        }
        @Override
        public void lossTransient() {

        }
        @Override
        public void lossTransientCanDuck() {

        }
    };

    public TTVideoPlayer(Context context) {
        // Falls back to InnerManager's context when no context is given.
        appContext = context != null ? context.getApplicationContext() : InnerManager.getContext();
        pendingActionManager = new PendingActionManager();
        engine = VodEngineHelper.createEngine();

        // The speed starts at 1.0 and is applied right away, so getSpeed agrees with the engine
        // before any setSpeed call.
        playbackParams = new PlaybackParams();
        playbackParams.setSpeed(1.0f);
        engine.setPlaybackParams(playbackParams);

        // Removed again only in release, so an instance that is never released stays registered
        // with AudioUtils.
        AudioUtils.getInstance().addFocusChangeListener(audioFocusListener);
    }

    @Override
    public int getBufferedPercentage() {
        return engine != null ? engine.getLoadedProgress() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return engine != null ? engine.getCurrentPlaybackTime() : 0;
    }

    @Override
    public long getDuration() {
        return engine != null ? engine.getDuration() : 0;
    }

    @Override
    public int getPlayerState() {
        // Engine states 1, 2 and 3 map to the same numbers; anything else, or a null engine, gives
        // 0 (for example 0 or 5 both give 0). isPlaying treats 1 as playing.
        int state = 0;
        if (engine != null) {
            int playbackState = engine.getPlaybackState();
            switch (playbackState) {
                case 1:
                    state = 1;
                    break;
                case 2:
                    state = 2;
                    break;
                case 3:
                    state = 3;
                    break;
            }
        }
        return state;
    }

    @Override
    public String getSRErrorMsg() {
        // Returns engine int option 660 as text when the helper reports advanced SR support,
        // otherwise "-2".
        if (engine != null && VodEngineHelper.supportsAdvancedSR()) {
            return String.valueOf(engine.getIntOption(660));
        }
        return "-2";
    }

    @Override
    public float getSpeed() {
        return playbackParams.getSpeed();
    }

    @Override
    public List<ThumbM> getThumbList() {
        return thumbList;
    }

    @Override
    public long getWatchedDuration() {
        return engine != null ? engine.getWatchedDuration() : 0;
    }

    @Override
    public void handleMsg(Message msg) {
        // The 1001 message reposts itself 60 ms after each run, so position reports go on until
        // pause, stop, release or a playback-state change removes it. onDurationChange receives
        // the current position.
        if (msg.what == 1001) {
            if (mVideoListener != null) {
                mVideoListener.onDurationChange(getCurrentPosition());
            }
            mHandler.sendEmptyMessageDelayed(1001, 60);
        }
    }

    @Override
    public boolean hasVideoModel() {
        if (engine == null) {
            return false;
        } else {
            return engine.getIVideoModel() != null;
        }
    }

    @Override
    public void initPlayer() {
        // Needed before playback; without it no engine callback reaches mVideoListener. The same
        // listener takes SAR changes, which correct the reported height.
        if (engine != null) {
            engine.setListener(engineListener);
            engine.setSARChangeListener(engineListener);
        }
    }

    @Override
    public boolean isMute() {
        return engine != null && engine.isMute();
    }

    @Override
    public boolean isPlaying() {
        return getPlayerState() == 1;
    }

    @Override
    public boolean isSRMode() {
        return srController.isSREnabled(engine);
    }

    @Override
    public void pause() {
        // The tick is removed even when the engine is not in state 1, so position reports stop
        // whatever the state. Only state 1 is passed to engine.pause, and its exceptions are
        // swallowed.
        mHandler.removeMessages(1001);
        if (engine != null && engine.getPlaybackState() == 1) {
            try {
                engine.pause();
            } catch (Throwable ignored) {}
        }
    }

    @Override
    public void prepareAsync() {

    }

    @Override
    public void release() {
        // Clearing surfaceReady and the queue first keeps a deferred start from running after
        // release; removeCallbacksAndMessages(null) also drops the 1001 tick.
        surfaceReady = false;
        if (pendingActionManager != null) {
            pendingActionManager.clearPendingActions();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (engine != null) {
            try {
                engine.releaseAsync();
            } catch (Throwable ignored) {}
        }
        // Focus is abandoned only if held. Unlike stop, release also unregisters the focus
        // listener.
        if (audioFocusHeld) {
            AudioUtils.getInstance().abandonAudioFocus();
            audioFocusHeld = false;
        }
        AudioUtils.getInstance().removeFocusChangeListener(audioFocusListener);
    }

    @Override
    public void reset() {
        // Clears only the suspended flag and leaves engine state as it is.
        suspended = false;
    }

    @Override
    public void seekTo(long time) {
        if (engine != null) {
            // The position is narrowed to int, so 2147483648 becomes -2147483648. The seek
            // completion result is ignored.
            engine.seekTo(Long.valueOf(time).intValue(), new SeekCompletionListener() {
                @Override
                public void onCompletion(boolean b) {
                    
                }
            });
        }
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        // Each setDataSource clears suspended so callbacks for the new source are delivered.
        suspended = false;
        dataSourceUrl = path;
        if (engine != null) {
            // headers must be non-null. An empty or absent "file_hash" falls back to the MD5 of
            // the path, so the same URL always yields the same key.
            String mediaHash = headers.get("file_hash");
            if (TextUtils.isEmpty(mediaHash)) {
                mediaHash = Encrypt.md5ToString(path);
            }
            engine.setDirectUrlUseDataLoader(path, mediaHash);
        }
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        suspended = false;
        if (engine != null) {
            // Plays only the slice of the file given by the descriptor's start offset and length.
            engine.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        }
    }

    @Override
    public void setDataSource(VideoM videoM) {
        suspended = false;
        if (engine != null) {
            try {
                // The fields are set in order. If parsing or building throws, the error is only
                // logged and earlier fields stay updated: videoId can be new while thumbList keeps
                // its old value and the engine never receives the model.
                videoId = videoM.getVideoId();
                videoModel = VodEngineHelper.buildVideoModel(videoM);
                thumbList = ThumbParser.parse(videoModel);
                engine.setVideoModel(videoModel);
            } catch (Throwable throwable) {
                LG.e("TTPlayer", "setDataSource1", throwable);
            }
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (engine != null) {
            engine.setLooping(looping);
        }
    }

    @Override
    public void setMute(boolean mute) {
        if (engine != null) {
            engine.setIsMute(mute);
        }
    }

    @Override
    public void setOptions() {

    }

    @Override
    public void setSRResolution(boolean isOpen, int resolution) {
        srController.applySRResolution(engine, isOpen, resolution);
    }

    @Override
    public void setSpeed(float speed) {
        if (engine != null) {
            // The stored speed changes only when an engine exists, so getSpeed reports the speed
            // actually applied.
            playbackParams.setSpeed(speed);
            engine.setPlaybackParams(playbackParams);
        }
    }

    @Override
    public void setStartTime(int startTime) {
        if (engine != null) {
            engine.setStartTime(startTime);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // Marking the surface ready and then flushing the queue runs a start that was requested
        // before any surface existed.
        surfaceReady = true;
        if (engine != null) {
            engine.setSurface(surface);
        }
        if (pendingActionManager != null) {
            pendingActionManager.execPendingActions();
        }
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        surfaceReady = true;
        if (engine != null) {
            engine.setSurfaceHolder(holder);
        }
        if (pendingActionManager != null) {
            pendingActionManager.execPendingActions();
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (engine != null) {
            // Inputs are fractions of the engine maximum: 0.5 with a maximum of 15 sets 7.5.
            float maxVolume = engine.getMaxVolume();
            this.engine.setVolume(leftVolume * maxVolume, rightVolume * maxVolume);
        }
    }

    @Override
    public void start() {
        // With a surface, an engine that is already prepared and started is resumed directly;
        // otherwise progressRunnable runs in full. Without a surface, the queue is emptied before
        // enqueueing, so only the latest start runs when the surface arrives.
        if (surfaceReady) {
            if (engine != null && engine.isPrepared() && engine.isStarted()) {
                engine.start();
            } else {
                progressRunnable.run();
            }
        } else if (pendingActionManager != null) {
            pendingActionManager.clearPendingActions();
            pendingActionManager.enqueueAction(progressRunnable);
        }
    }

    @Override
    public void stop() {
        // stop releases the engine asynchronously rather than pausing it, and keeps the focus
        // listener registered.
        mHandler.removeMessages(1001);
        if (engine != null) {
            try {
                engine.releaseAsync();
            } catch (Throwable ignored) {}
        }
        if (audioFocusHeld) {
            AudioUtils.getInstance().abandonAudioFocus();
            audioFocusHeld = false;
        }
    }

    /**
     * Most callbacks return at once while suspended. onError and onVideoStatusException always
     * report and clear suspended; onSARChanged always stores the ratio.
     */
    private final TTListenerWrapper engineListener = new TTListenerWrapper() {

        @Override
        public void onBufferingUpdate(TTVideoEngine engine, int percent) {
            if (suspended) {
                return;
            }
            LG.d("TTPlayer", "onBufferingUpdate: " + percent);
        }

        @Override
        public void onCompletion(TTVideoEngine engine) {
            if (suspended) {
                return;
            }
            LG.d("TTPlayer", "onCompletion");
            if (mVideoListener != null) {
                mVideoListener.onCompletion();
            }
        }

        @Override
        public void onError(com.ss.ttvideoengine.utils.Error error) {
            LG.d("TTPlayer", "onError: " + error.toString());
            suspended = false;
            if (mVideoListener != null) {
                mVideoListener.onError(error.code, error.toString(), null);
            }
        }

        @Override
        public void onLoadStateChanged(TTVideoEngine engine, int state) {
            if (suspended) {
                return;
            }
            LG.d("TTPlayer", "onLoadStateChanged: " + state);
            if (mVideoListener != null) {
                int info;
                // Load states 1, 2 and 3 become info -31, -32 and -33, and any other state becomes
                // -30, always with extra 0.
                if (state == 1) {
                    info = -31;
                } else if (state == 2) {
                    info = -32;
                } else if (state == 3) {
                    info = -33;
                } else {
                    info = -30;
                }
                mVideoListener.onInfo(info, 0);
            }
        }

        @Override
        public void onPlaybackStateChanged(TTVideoEngine engine, int state) {
            if (suspended) {
                return;
            }
            LG.d("TTPlayer", "onPlaybackStateChanged: " + state);
            // State 0 or an unknown state reports -40. State 1 starts the tick, 2 and 3 stop it,
            // and 3 also sets suspended, which drops later callbacks until onRenderStart.
            int info = -40;
            if (state == 0) {
                mHandler.removeMessages(1001);
            } else if (state == 1) {
                mHandler.sendEmptyMessageDelayed(1001, 60);
                info = -41;
            } else if (state == 2) {
                mHandler.removeMessages(1001);
                info = -42;
            } else if (state == 3) {
                suspended = true;
                mHandler.removeMessages(1001);
                info = -43;
            }
            if (mVideoListener != null) {
                mVideoListener.onInfo(info, 0);
            }
        }

        @Override
        public void onPrepare(TTVideoEngine engine) {
            if (suspended) {
                return;
            }
            LG.d("TTPlayer", "onPrepare");
        }

        @Override
        public void onPrepared(TTVideoEngine engine) {
            if (suspended) {
                return;
            }
            LG.d("TTPlayer", "onPrepared");
            if (mVideoListener != null) {
                // The size sent here is the raw engine size, without the SAR correction that
                // onVideoSizeChanged applies.
                mVideoListener.onPrepared();
                mVideoListener.onVideoSizeChanged(engine.getVideoWidth(), engine.getVideoHeight());
            }
        }

        @Override
        public void onRenderStart(TTVideoEngine engine) {
            // A render start while suspended clears the flag and restarts the tick, but does not
            // report a first frame again.
            if (suspended) {
                suspended = false;
                mHandler.sendEmptyMessageDelayed(1001, 60);
                return;
            }
            LG.d("TTPlayer", "onRenderStart");
            mHandler.sendEmptyMessageDelayed(1001, 60);
            if (mVideoListener != null) {
                mVideoListener.onRenderFirstFrame();
            }
        }

        @Override
        public void onSARChanged(int num, int den) {
            LG.d("TTPlayer", "onSARChanged: " + num + "， " + den);
            try {
                // Stored as a float ratio; onVideoSizeChanged applies it only when it is positive,
                // and the default -1 leaves sizes unchanged.
                videoAspectScale = (float)num / den;
            } catch (Throwable throwable) {
                videoAspectScale = -1;
            }
        }

        @Override
        public void onStreamChanged(TTVideoEngine engine, int type) {
            if (suspended) {
                return;
            }
            LG.d("TTPlayer", "onStreamChanged: " + type);
        }

        @Override
        public void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
            if (suspended) {
                return;
            }
            LG.d("TTPlayer", "onVideoSizeChanged: " + width + ", " + height);
            // Only the height is corrected: with SAR 4/3 the ratio is 1.333, so a height of 720
            // becomes round(540.0) = 540 while the width stays the same.
            if (videoAspectScale > 0) {
                height = Math.round((float) height / videoAspectScale);
                LG.d("TTPlayer", "onVideoSizeChanged2: " + width + ", " + height);
            }
            if (mVideoListener != null) {
                mVideoListener.onVideoSizeChanged(width, height);
            }
        }

        @Override
        public void onVideoStatusException(int status) {
            LG.d("TTPlayer", "onVideoStatusException: " + status);
            suspended = false;
            if (mVideoListener != null) {
                mVideoListener.onError(status, "video status error", null);
            }
        }
    };

    /**
     * Shared by start and the pending queue. It posts the first tick, optionally sets a SuperHigh
     * strategy source, and calls play, printing any error. It then requests focus once, even if
     * play failed.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessageDelayed(1001, 60);
            if (engine != null) {
                try {
                    if (VodStrategyConfig.isStrategySourceEnabled()) {
                        // Uses the videoModel and videoId from setDataSource(VideoM); after a URL
                        // or file source they keep their earlier values or stay null.
                        VideoModelSource source = new VideoModelSource.Builder()
                                .setVideoModel(videoModel)
                                .setVid(videoId)
                                .setResolution(Resolution.SuperHigh)
                                .build();
                        engine.setStrategySource(source);
                    }
                    engine.play();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            if (!audioFocusHeld) {
                AudioUtils.getInstance().requestAudioFocus();
                audioFocusHeld = true;
            }
        }
    };
}

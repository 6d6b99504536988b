/*
 * Adapts a NorvoViaView video view to the IPlayer interface and also acts as the view's player
 * factory, choosing the playback engine from playerType_. The constructor registers state and
 * video-size listeners. These turn the view's numeric play states into event-listener calls, keep
 * track of pause state, and start a repeating 500 ms time-update task once playback is really
 * running. Play, Seek and the buffering state each arm a one-shot can-play-through event, which is
 * released on the next playing or buffered state. An exception checker watches the view and
 * reports errors to the same listener, and it is rebuilt on every seek.
 */
package xyz.doikki.norvovia;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

import belletor.Logger;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;
import xyz.doikki.videoplayer.ijk.IjkPlayer;
import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.PlayerFactory;

public class Player extends PlayerFactory<AbstractPlayer> implements IPlayer {

    /**
     * Receives every event; the callbacks below call it without a null check, so AddEventListener
     * must run before the view reports any state.
     */
    NorvoViaEventListener eventListener_;
    int playerType_;
    PlayerSource source_;

    SpeedRateController speedRateController_;

    NorvoViaView norvoViaView_;

    PlayerExceptionChecker exceptionCheckerManager_;

    /**
     * Holds the current self-reposting time-update task so that OnPlaying and Destroy can cancel
     * it.
     */
    private Runnable timeupdateTimer_;
    boolean isLoop_ = false;
    /**
     * Volume, mute and loop are cached so that Play can reapply them after start and the getters
     * can answer without querying the view.
     */
    float volume_ = 1.f;
    boolean isMuted_ = false;
    boolean isPaused_ = false;
    /**
     * One-shot flag: while it is true, the next CanPlayThrough call emits OnCanPlayThrough once
     * and then clears it.
     */
    boolean isNeedCanPlayThrough_ = false;
    /**
     * Set when the view reports playing for a video whose size is not yet positive; the size
     * listener then emits the deferred play events.
     */
    boolean waitingForVideoSize_ = false;

    public Player(PlayerSource source, int playerType, NorvoViaView norvoViaView) {
        source_ = source;
        playerType_ = playerType;
        norvoViaView_ = norvoViaView;

        // Registering this object as the factory makes the view call createPlayer here whenever it
        // needs an engine.
        norvoViaView_.setPlayerFactory(this);
        speedRateController_ = new SpeedRateController(norvoViaView_, source_.isLive);

        norvoViaView_.addOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // 4: paused
                if (playState == 4) {
                    // Only state 4 sets the flag and every other state clears it, so IsPaused
                    // reflects just the most recent report.
                    isPaused_ = true;
                    eventListener_.OnPause();
                } else {
                    isPaused_ = false;
                }

                // 5: playback completed, 3: playing, 6: buffering, 7: buffered
                if (playState == 5) {
                    Logger.logI("playState is:" + playState + " play eof");
                    eventListener_.OnEof();
                } else if (playState == 3) {
                    // Media without video goes straight to OnPlay; video waits until both
                    // dimensions are positive, so a reported size of 1280x0 defers the events.
                    if (norvoViaView_.hasVideo()) {
                        int[] videoSize = norvoViaView_.getVideoSize();
                        if (0 < videoSize[0] && 0 < videoSize[1]) {
                            eventListener_.OnPlay();
                            Logger.logI("playState is:" + playState + " playing");

                            OnPlaying();
                        } else {
                            waitingForVideoSize_ = true;
                            Logger.logI("playState is:" + playState + " playing,  but not videoSize, wait it");
                            return;
                        }
                    } else {
                        eventListener_.OnPlay();
                        Logger.logI("playState is:" + playState + " playing");

                        OnPlaying();
                    }
                } else if (playState == 6) {
                    eventListener_.OnWaiting();
                    //缓冲完成后需要处理CanPlayThrough事件
                    isNeedCanPlayThrough_ = true;
                } else if (playState == 7) {
                    // Leaving buffering releases any pending can-play-through before OnPlaying, so
                    // the listener always sees them in that order.
                    CanPlayThrough();
                    eventListener_.OnPlaying();
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {

            }
        });

        norvoViaView_.addOnVideoSizeChangeListener(new BaseVideoView.OnVideoSizeChangeListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                // Ignores size changes unless a deferral is pending; clearing the flag means the
                // deferred events fire only once.
                if (waitingForVideoSize_ && 0 < width && 0 < height) {
                    waitingForVideoSize_ = false;
                    Logger.logI("has videoSize, playing");

                    eventListener_.OnPlay();
                    OnPlaying();
                }
            }
        });
        // false marks this first checker as created for initial playback rather than after a seek.
        initExceptionCheckerManager(false);
        Logger.onSourceChanged(source_.url, source_.type);
    }

    /**
     * Emits can-play-through if armed, then playing, then starts or restarts the 500 ms
     * time-update loop.
     */
    private void OnPlaying() {
        CanPlayThrough();
        eventListener_.OnPlaying();

        // Cancelling the old task before replacing it keeps a single update chain when playing is
        // reported again, for example after a pause and resume.
        norvoViaView_.removeCallbacks(timeupdateTimer_);
        timeupdateTimer_ = new Runnable() {
            @Override
            public void run() {
                eventListener_.OnTimeUpdate(GetCurrentTime());
                // Each run reposts the task, so updates continue every 500 ms until
                // removeCallbacks cancels them.
                norvoViaView_.postDelayed(timeupdateTimer_, 500);
            }
        };
        norvoViaView_.postDelayed(timeupdateTimer_, 500);
    }

    @Override
    public void AddEventListener(NorvoViaEventListener eventListener) {
        eventListener_ = eventListener;
    }

    public void CanPlayThrough() {
        if (isNeedCanPlayThrough_) {
            isNeedCanPlayThrough_ = false;
            eventListener_.OnCanPlayThrough();
        }
    }

    /**
     * Logs the speed-change counts, then detaches the listeners and the timer before releasing the
     * view, so no further callback acts on a released player; the exception checker is torn down
     * last.
     */
    @Override
    public void Destroy() {
        Logger.logSI("speedrate_up", speedRateController_.getSpeedUpCount());
        Logger.logSI("speedrate_down", speedRateController_.getSpeedDownCount());
        speedRateController_.Destroy();

        norvoViaView_.clearOnStateChangeListeners();
        norvoViaView_.clearOnVideoSizeChangeListeners();
        waitingForVideoSize_ = false;
        if (null != timeupdateTimer_) {
            norvoViaView_.removeCallbacks(timeupdateTimer_);
            timeupdateTimer_ = null;
        }
        norvoViaView_.release();

        exceptionCheckerManager_.Destroy();
        exceptionCheckerManager_ = null;
    }

    @Override
    public BufferRange GetBuffered() {
        // The cast applies to the position before division, giving whole seconds: a position of
        // 12500 ms with 3800 ms buffered yields start 12 and end 15, as a single range from the
        // playhead forward.
        int currentTime = (int) norvoViaView_.getCurrentPosition() / 1000;
        int end = currentTime + (int) (norvoViaView_.getBufferedDurationMs() / 1000);

        BufferRange range = new BufferRange();
        range.length = 1;
        range.start = currentTime;
        range.end = end;
        return range;
    }

    @Override
    public long GetCurrentTime() {
        // The view's milliseconds are truncated to whole seconds, as in GetDuration.
        return norvoViaView_.getCurrentPosition() / 1000;
    }

    @Override
    public long GetDuration() {
        return norvoViaView_.getDuration() / 1000;
    }

    @Override
    public int GetHeight() {
        // Index 1 of the view's size array is used as height and index 0 as width.
        return norvoViaView_.getVideoSize()[1];
    }

    @Override
    public float GetSpeed() {
        return norvoViaView_.getSpeed();
    }

    @Override
    public float GetVolume() {
        return volume_;
    }

    @Override
    public int GetWidth() {
        return norvoViaView_.getVideoSize()[0];
    }

    /**
     * Returns the same cached value as IsLoop.
     */
    public boolean isLoop_() {
        return isLoop_;
    }

    @Override
    public boolean IsLoop() {
        return isLoop_;
    }

    @Override
    public boolean IsMuted() {
        return isMuted_;
    }

    @Override
    public boolean IsPaused() {
        return isPaused_;
    }

    @Override
    public void Pause() {
        norvoViaView_.pause();
    }

    @Override
    public boolean Play(java.util.List<PlayerSource> sources) {
        // Arms can-play-through for the first buffered or playing state; playback uses the source
        // given at construction rather than the list argument.
        isNeedCanPlayThrough_ = true;

        norvoViaView_.setUrl(source_.url);
        norvoViaView_.start();

        // The cached mute, loop and volume are pushed to the view again after start.
        SetMuted(isMuted_);
        SetLoop(isLoop_);
        SetVolume(volume_);

        return true;
    }

    @Override
    public void RemoveEventListener(NorvoViaEventListener eventListener) {

    }

    @Override
    public void Resume() {
        norvoViaView_.resume();
    }

    @Override
    public void Seek(long time) {
        // Seek takes seconds while the view seeks in milliseconds, so 90 becomes 90000; a fresh
        // checker is built with fromSeek set to true.
        isNeedCanPlayThrough_ = true;
        initExceptionCheckerManager(true);
        norvoViaView_.seekTo(time * 1000);
    }

    @Override
    public void SendEvent(PlayerEvent e, JSONObject data) {

    }

    @Override
    public void SetLoop(boolean loop) {
        isLoop_ = loop;
        norvoViaView_.setLooping(isLoop_);
    }

    @Override
    public void SetMuted(boolean muted) {
        isMuted_ = muted;
        norvoViaView_.setMute(isMuted_);
    }

    @Override
    public void SetSpeed(float speed) {
        norvoViaView_.setSpeed(speed);
    }

    @Override
    public void SetVolume(float volume) {
        volume_ = volume;
        norvoViaView_.setVolume(volume_, volume_);
    }

    @Override
    public JSONObject SyncInfo() {
        return new JSONObject();
    }

    @Override
    public AbstractPlayer createPlayer(Context context) {
        // 2: Agora, 1: Exo, otherwise Ijk
        if (playerType_ == 2) {
            Logger.logI("create AgoraPlayer, source:" + source_.Dump());
            return new AgoraPlayer(context, source_, norvoViaView_);
        } else if (playerType_ == 1) {
            Logger.logI("create ExoMediaPlayer, source:" + source_.Dump());
            return new ExoMediaPlayer(context);
        }

        Logger.logI("create IjkPlayer, source:" + source_.Dump());
        return new IjkPlayer(context);
    }

    @Override
    public PlayerSource getCurrentSource() {
        return source_;
    }

    public SpeedRateController getSpeedRateController() {
        return speedRateController_;
    }

    public void initExceptionCheckerManager(boolean fromSeek) {
        // Destroys any earlier checker before replacing it, so only one checker reports errors at
        // a time; its errors are logged and forwarded as OnError.
        if (null != exceptionCheckerManager_) {
            exceptionCheckerManager_.Destroy();
            exceptionCheckerManager_ = null;
        }
        exceptionCheckerManager_ = new PlayerExceptionCheckerManager(norvoViaView_, fromSeek);
        exceptionCheckerManager_.SetOnEvent(new PlayerExceptionChecker.Event() {
            @Override
            public void OnException(int errCode, String errMsg) {
                Logger.logE("exception checker, reason:" + errCode + " msg:" + errMsg);

                eventListener_.OnError(errCode, errMsg);
            }
        });
    }
}

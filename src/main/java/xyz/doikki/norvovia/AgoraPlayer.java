package xyz.doikki.norvovia;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.Map;

import belletor.Logger;

import xyz.doikki.videoplayer.player.AbstractPlayer;

/**
 * 声网 RTC 播放器，实现 NorvoVia 的 AbstractPlayer 接口。
 *
 * <p>当 URL 为 rte:// 协议时，通过 Agora RTC SDK 加入频道，
 * 渲染远端视频到 NorvoViaView 的 SurfaceView 上。不支持 seek/倍速。</p>
 */
public class AgoraPlayer extends AbstractPlayer {

    private static final String TAG = "AgoraPlayer";

    /** 加入频道后无用户超时时间（毫秒） */
    private static final int NO_USER_TIMEOUT_MS = 8000;

    /**
     * Stored as the application context; it is handed to RtcEngineConfig and to the SurfaceView
     * constructor.
     */
    private final Context mContext;
    /**
     * The url in this source is the only input: appId, channel and query parameters are all parsed
     * from it, since setDataSource does nothing.
     */
    private final PlayerSource mSource;
    private final NorvoViaView mPlayerView;

    /**
     * Created in initPlayer and set back to null in release; every method that uses it checks for
     * null first, so calls before init or after release never reach the SDK.
     */
    private RtcEngine mRtcEngine;
    /**
     * Created in initPlayer but only inserted into mPlayerView when a remote user joins; release
     * removes it and drops the reference.
     */
    private SurfaceView mRenderView;

    /**
     * Set true by start and by the first decoded remote frame, and false by pause, stop, release
     * and a remote user going offline; getCurrentPosition uses it to choose between live elapsed
     * time and the frozen pause position.
     */
    private boolean mIsPlaying;
    private boolean mJoined;
    /**
     * Wall-clock time of the first decoded remote frame; zero means no frame has arrived yet,
     * which makes getCurrentPosition return 0.
     */
    private long mStartTimeMs;
    /**
     * Elapsed milliseconds captured by pause, reported as the position while not playing.
     */
    private long mPausePositionMs;

    /**
     * Handler on the main looper: callbacks post through it so listener calls and flag updates
     * happen on the main thread, and it schedules the no-publisher timeout.
     */
    private final android.os.Handler mHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Kept as one Runnable instance so removeCallbacks cancels exactly the timeout posted after
     * joining.
     */
    private final Runnable mNoUserTimeout = this::onNoUserTimeout;

    public AgoraPlayer(Context context, PlayerSource source, NorvoViaView playerView) {
        mContext = context.getApplicationContext();
        mSource = source;
        mPlayerView = playerView;
    }

    @Override
    public void initPlayer() {
        // Any failure during engine or view setup is caught and reported to the listener as error
        // code -1 instead of propagating.
        try {
            String appId = extractAppId();
            // 日志中去掉 query 部分，避免输出 token
            String url = mSource.url;
            int queryIdx = url != null ? url.indexOf('?') : -1;
            String logUrl = queryIdx >= 0 ? url.substring(0, queryIdx) : url;
            Logger.logI(Logger.insertLocation("AgoraPlayer.initPlayer:59", "AgoraPlayer: initPlayer appId=" + appId + " url=" + logUrl));
            Logger.logI(Logger.insertLocation("AgoraPlayer.initPlayer:60", "AgoraPlayer: creating RtcEngine..."));

            RtcEngineConfig config = new RtcEngineConfig();
            config.mContext = mContext;
            config.mAppId = appId;
            config.mEventHandler = new IRtcEngineEventHandler() {
                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    // The timeout posted below runs on the main handler 8 s after joining unless
                    // onFirstRemoteVideoDecoded removes it first.
                    mJoined = true;
                    Logger.logI(Logger.insertLocation("AgoraPlayer$1.onJoinChannelSuccess:69", "AgoraPlayer: onJoinChannelSuccess channel=" + channel + " uid=" + uid + " elapsed=" + elapsed));
                    // 启动无用户超时检测
                    mHandler.postDelayed(mNoUserTimeout, NO_USER_TIMEOUT_MS);
                }

                @Override
                public void onUserJoined(int uid, int elapsed) {
                    Logger.logI(Logger.insertLocation("AgoraPlayer$1.onUserJoined:81", "AgoraPlayer: onUserJoined uid=" + uid + " elapsed=" + elapsed));
                    // 远端用户加入后设置视频渲染
                    setupRemoteVideo(uid);
                }

                @Override
                public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
                    // Cancelling here means a stream that starts decoding within 8 s never
                    // triggers the no-publisher error.
                    mHandler.removeCallbacks(mNoUserTimeout);
                    Logger.logI(Logger.insertLocation("AgoraPlayer$1.onFirstRemoteVideoDecoded:88", "AgoraPlayer: onFirstRemoteVideoDecoded uid=" + uid + " " + width + "x" + height + " elapsed=" + elapsed));
                    // 首帧解码成功，标记为播放中
                    mHandler.post(() -> {
                        // Playing state and start time are set at the first frame, not at join, so
                        // the reported position counts from the first decoded frame.
                        mIsPlaying = true;
                        mStartTimeMs = System.currentTimeMillis();
                        // The listener sees onPrepared, then the video size, then the
                        // rendering-start info, in that order.
                        if (mPlayerEventListener != null) {
                            mPlayerEventListener.onPrepared();
                            mPlayerEventListener.onVideoSizeChanged(width, height);
                            mPlayerEventListener.onInfo(3, 0); // MEDIA_INFO_VIDEO_RENDERING_START
                        }
                    });
                }

                @Override
                public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
                    mHandler.post(() -> {
                        if (mPlayerEventListener != null) {
                            // Only remote video states 3 and 2 are mapped, to buffering start and
                            // end with the reason as the extra value; every other state is
                            // ignored.
                            if (state == 3) {
                                mPlayerEventListener.onInfo(701, reason); // BUFFERING_START
                            } else if (state == 2) {
                                mPlayerEventListener.onInfo(702, reason); // BUFFERING_END
                            }
                        }
                    });
                }

                @Override
                public void onUserOffline(int uid, int reason) {
                    // The reason is logged as text for codes 0 to 2 and as a number otherwise.
                    Logger.logI(Logger.insertLocation("AgoraPlayer$1.onUserOffline:105", "AgoraPlayer: onUserOffline uid=" + uid + " reason=" + (reason == 0 ? "主动退出" : reason == 1 ? "网络超时" : reason == 2 ? "切换观众" : "未知(" + reason + ")")));
                    mHandler.post(() -> {
                        // The remote publisher leaving ends playback: the listener gets
                        // onCompletion rather than an error.
                        mIsPlaying = false;
                        if (mPlayerEventListener != null) {
                            mPlayerEventListener.onCompletion();
                        }
                    });
                }

                @Override
                public void onError(int err) {
                    Logger.logE(Logger.insertLocation("AgoraPlayer$1.onError:116", "AgoraPlayer: onError code=" + err + " " + errorDesc(err)));
                    mHandler.post(() -> {
                        if (mPlayerEventListener != null) {
                            // Engine errors are forwarded with the SDK code unchanged; errorDesc
                            // only names a few of them for the log.
                            mPlayerEventListener.onError(err, "Agora error: " + err);
                        }
                    });
                }

                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    Logger.logI(Logger.insertLocation("AgoraPlayer$1.onConnectionStateChanged:131", "AgoraPlayer: onConnectionStateChanged " +
                            (state == 1 ? "DISCONNECTED" : state == 2 ? "CONNECTING" : state == 3 ? "CONNECTED" : state == 4 ? "RECONNECTING" : state == 5 ? "FAILED" : "UNKNOWN(" + state + ")") + " reason=" + reason));
                    // Only state 5, logged as FAILED, reaches the listener, with the reason code
                    // as the error number; every other transition is only logged.
                    if (state == 5) {
                        // CONNECTION_STATE_FAILED
                        mHandler.post(() -> {
                            if (mPlayerEventListener != null) {
                                mPlayerEventListener.onError(reason, "Connection failed");
                            }
                        });
                    }
                }

                @Override
                public void onTokenPrivilegeWillExpire(String token) {
                    Logger.logW(Logger.insertLocation("AgoraPlayer$1.onTokenPrivilegeWillExpire:143", "AgoraPlayer: onTokenPrivilegeWillExpire"));
                }

                @Override
                public void onRequestToken() {
                    // Token expiry is only logged; nothing in this class supplies a new token.
                    Logger.logE(Logger.insertLocation("AgoraPlayer$1.onRequestToken:148", "AgoraPlayer: onRequestToken - token expired"));
                }

                @Override
                public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
                    Logger.logI(Logger.insertLocation("AgoraPlayer$1.onLeaveChannel:75", "AgoraPlayer: onLeaveChannel duration=" + (stats != null ? stats.totalDuration : 0) + "s"));
                    // Cleared when the SDK confirms leaving; stop and release also clear it
                    // directly.
                    mJoined = false;
                }
            };

            mRtcEngine = RtcEngine.create(config);
            // Video is enabled so remote video can be received, while muting the local audio and
            // video streams keeps this client from sending its own media.
            mRtcEngine.enableVideo();
            mRtcEngine.muteLocalAudioStream(true);
            mRtcEngine.muteLocalVideoStream(true);

            // 设置视频编码配置
            VideoEncoderConfiguration encoderConfig = new VideoEncoderConfiguration(
                    VideoEncoderConfiguration.VD_640x360,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
            );
            // These encoder settings (640x360, 15 fps, adaptive orientation) concern this client's
            // outgoing video.
            mRtcEngine.setVideoEncoderConfiguration(encoderConfig);

            // 创建渲染 SurfaceView
            mRenderView = new SurfaceView(mContext);
            // Given a generated id and full-size FrameLayout parameters so it fills the player
            // container once added.
            mRenderView.setId(View.generateViewId());
            mRenderView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT));

            Logger.logI(Logger.insertLocation("AgoraPlayer.initPlayer:185", "AgoraPlayer: initPlayer done, engine ready"));

        } catch (Exception e) {
            Logger.logE(Logger.insertLocation("AgoraPlayer.initPlayer:187", "AgoraPlayer: initPlayer failed: " + e.getMessage()));
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onError(-1, "init failed: " + e.getMessage());
            }
        }
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        // URL 已在 AgoraPlayer 构造时保存到 mSource，无需额外处理
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        // Agora 不使用文件描述符
    }

    /**
     * 设置远端视频渲染到指定 UID
     */
    private void setupRemoteVideo(int uid) {
        Logger.logI(Logger.insertLocation("AgoraPlayer.setupRemoteVideo:195", "AgoraPlayer: setupRemoteVideo uid=" + uid + " mPlayerView=" + (mPlayerView != null)));
        if (mRenderView != null && mPlayerView != null) {
            // View changes are posted to the player view; the parent check keeps the same
            // SurfaceView from being added twice when several remote users join.
            mPlayerView.post(() -> {
                if (mRenderView != null && mRenderView.getParent() == null) {
                    // The container is made transparent and the view inserted at index 0, beneath
                    // existing children, so the video surface shows through the overlays above it.
                    mPlayerView.setBackgroundColor(Color.TRANSPARENT);
                    mPlayerView.setPlayerContainerTransparent();
                    mPlayerView.addView(mRenderView, 0);
                    Logger.logI(Logger.insertLocation("AgoraPlayer.lambda$setupRemoteVideo$0:203", "AgoraPlayer: SurfaceView added to NorvoViaView"));
                }
            });
        }
        // Each call binds the same SurfaceView to the given uid in hidden mode, which crops the
        // video to fill the view.
        if (mRtcEngine != null && mRenderView != null) {
            VideoCanvas canvas = new VideoCanvas(mRenderView, VideoCanvas.RENDER_MODE_HIDDEN, uid);
            mRtcEngine.setupRemoteVideo(canvas);
            Logger.logI(Logger.insertLocation("AgoraPlayer.setupRemoteVideo:210", "AgoraPlayer: setupRemoteVideo done for uid=" + uid));
        }
    }

    @Override
    public void prepareAsync() {
        Logger.logI(Logger.insertLocation("AgoraPlayer.prepareAsync:245", "AgoraPlayer: prepareAsync"));
        // Without an engine, because init was not run or failed, the join is skipped with only a
        // warning log.
        if (mRtcEngine == null) {
            Logger.logW(Logger.insertLocation("AgoraPlayer.prepareAsync:247", "AgoraPlayer: prepareAsync but engine is null"));
            return;
        }

        // 从 URL 解析频道和参数: rte://appId/channel?token=...&uid=...&is_string_uid=...
        String url = mSource.url;
        String appId = extractAppId();
        String channel = url.substring(6); // 去掉 "rte://"
        // 去掉 appId 部分
        int qIdx = channel.indexOf('/');
        // Requiring qIdx > 0 leaves the text unchanged when there is no slash or the appId segment
        // is empty.
        if (qIdx > 0) {
            channel = channel.substring(qIdx + 1);
        }
        // 去掉 query 参数 (? 及后面的所有内容)
        int qmIdx = channel.indexOf('?');
        if (qmIdx > 0) {
            channel = channel.substring(0, qmIdx);
        }

        // Missing parameters come back as empty strings, never null, so the isEmpty checks below
        // are always safe to call.
        String token = getQueryParam(url, "token");
        String uidStr = getQueryParam(url, "uid");
        String isStringUid = getQueryParam(url, "is_string_uid");

        // 未指定 uid 时使用 "0"
        if (uidStr.isEmpty()) {
            uidStr = "0";
        }

        // 日志中只输出 token 长度，不输出内容
        String tokenDesc = token.isEmpty() ? "(empty)" : "(" + token.length() + " chars)";
        // Always joins with the uid as a string user account; is_string_uid only appears in the
        // log, and a failing result code is logged but not reported to the listener.
        int result = mRtcEngine.joinChannelWithUserAccount(token, channel, uidStr);
        Logger.logI(Logger.insertLocation("AgoraPlayer.prepareAsync:265", "AgoraPlayer: joinChannelWithUserAccount appId=" + appId + " channel=" + channel + " uid=" + uidStr + " strUid=" + (isStringUid.isEmpty() ? "0" : isStringUid) + " token=" + tokenDesc + (result == 0 ? " (OK)" : " (FAILED)")));
    }

    // ========== AbstractPlayer 方法实现 ==========

    @Override
    public void start() {
        Logger.logI(Logger.insertLocation("AgoraPlayer.start:216", "AgoraPlayer: start (unmute remote streams)"));
        // Unmuting all remote streams resumes after pause; mIsPlaying is set even when the engine
        // is null.
        if (mRtcEngine != null) {
            // 订阅远端音频流
            mRtcEngine.muteAllRemoteAudioStreams(false);
            // 订阅远端视频流
            mRtcEngine.muteAllRemoteVideoStreams(false);
        }
        mIsPlaying = true;
    }

    @Override
    public void pause() {
        Logger.logI(Logger.insertLocation("AgoraPlayer.pause:226", "AgoraPlayer: pause"));
        if (mRtcEngine == null) return;
        mRtcEngine.muteAllRemoteAudioStreams(true);
        mRtcEngine.muteAllRemoteVideoStreams(true);
        // 记录已播放时长
        mPausePositionMs = getElapsedMs();
        mIsPlaying = false;
    }

    @Override
    public void stop() {
        Logger.logI(Logger.insertLocation("AgoraPlayer.stop:236", "AgoraPlayer: stop"));
        // The timeout is cancelled before the null check, so it cannot fire after stop even if the
        // engine was never created.
        mHandler.removeCallbacks(mNoUserTimeout);
        if (mRtcEngine == null) return;
        mRtcEngine.leaveChannel();
        mIsPlaying = false;
        mJoined = false;
    }

    @Override
    public void reset() {
        // Reset only leaves the channel; the engine and the view are kept, so prepareAsync can
        // join again.
        stop();
    }

    @Override
    public boolean isPlaying() {
        return mIsPlaying;
    }

    @Override
    public void seekTo(long time) {
        // 直播流不支持跳转
    }

    @Override
    public void release() {
        Logger.logI(Logger.insertLocation("AgoraPlayer.release:290", "AgoraPlayer: release"));
        mHandler.removeCallbacks(mNoUserTimeout);
        // The render view is removed only if it was actually added to a parent.
        if (mRenderView != null && mRenderView.getParent() != null) {
            if (mPlayerView != null) {
                mPlayerView.removeView(mRenderView);
            }
        }
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            // The engine is destroyed after leaving the channel, and the field is nulled so later
            // calls become no-ops.
            RtcEngine.destroy();
            mRtcEngine = null;
        }
        mRenderView = null;
        mIsPlaying = false;
        mJoined = false;
        Logger.logI(Logger.insertLocation("AgoraPlayer.release:304", "AgoraPlayer: released"));
    }

    @Override
    public long getCurrentPosition() {
        // 已用时间（ms）
        if (mStartTimeMs == 0) return 0;
        if (!mIsPlaying) return mPausePositionMs;
        return getElapsedMs();
    }

    @Override
    public long getDuration() {
        return 0; // 直播流无固定时长
    }

    @Override
    public int getBufferedPercentage() {
        // A live stream has no buffer progress to report, so this always returns 100.
        return 100;
    }

    @Override
    public void setSurface(Surface surface) {
        // Agora 使用 SurfaceView 渲染，不使用外部 Surface
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // 不使用
    }

    @Override
    public void setVolume(float v1, float v2) {
        // 不支持音量调节
    }

    @Override
    public void setLooping(boolean isLooping) {
        // 直播流不循环
    }

    @Override
    public void setOptions() {
        // 无可设置的选项
    }

    @Override
    public void setSpeed(float speed) {
        // 不支持倍速
    }

    @Override
    public float getSpeed() {
        return 1.0f;
    }

    @Override
    public long getTcpSpeed() {
        return 0;
    }

    @Override
    public boolean hasVideo() {
        return true;
    }

    // ========== 内部方法 ==========

    /**
     * 无用户超时回调：加入频道后 NO_USER_TIMEOUT_MS 内未收到远端首帧视频，
     * 通知为播放失败（例如频道内无推流者）。
     */
    private void onNoUserTimeout() {
        // Fires 8 s after a successful join unless the first frame arrived; it reports error code
        // -2 and leaves the playing and joined flags untouched.
        Logger.logE(Logger.insertLocation("AgoraPlayer.onNoUserTimeout:43", "AgoraPlayer: onNoUserTimeout - no remote user joined within " + (NO_USER_TIMEOUT_MS / 1000) + "s"));
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onError(-2, "stream not found: no publisher in channel");
        }
    }

    /** 从 URL 中提取 appId，URL 格式: rte://appId/channel?token=...&uid=... */
    private String extractAppId() {
        String url = mSource.url;
        if (url == null || !url.startsWith("rte://")) return "";
        String rest = url.substring(6);
        int qIdx = rest.indexOf('/');
        if (qIdx > 0) return rest.substring(0, qIdx);
        return "";
    }

    private static String errorDesc(int code) {
        // Names a few SDK codes for logging only; any other code becomes CODE_ plus the number.
        return switch (code) {
            case 0 -> "OK";
            case 101 -> "INVALID_APP_ID";
            case 4099 -> "INVALID_TOKEN";
            case 110 -> "ADM_START_RECORDING";
            default -> "CODE_" + code;
        };
    }

    /** 从 URL query 中提取参数 */
    private static String getQueryParam(String url, String key) {
        // Finds the first occurrence of key= anywhere in the URL and returns the text up to the
        // next '&' or the end; for example token in ...?token=t&uid=7 is t.
        String search = key + "=";
        int idx = url.indexOf(search);
        if (idx < 0) return "";
        int start = idx + search.length();
        int end = url.indexOf('&', start);
        if (end > 0) {
            return url.substring(start, end);
        }
        return url.substring(start);
    }

    /** 获取已播放毫秒数（适用于直播计时） */
    private long getElapsedMs() {
        // A wall-clock difference, so the result only means something once mStartTimeMs has been
        // set by the first frame.
        return System.currentTimeMillis() - mStartTimeMs;
    }
}

// Stand-in for the forked dkplayer's BaseVideoView (xyz.doikki.videoplayer), written from NorvoViaView and its users:
// a FrameLayout with a TextureView that drives the engine its PlayerFactory makes and reports play states and sizes.
package xyz.doikki.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseVideoView<P extends AbstractPlayer> extends FrameLayout
        implements AbstractPlayer.PlayerEventListener, AbstractPlayer.InternalEventListener {

    private static final int STATE_ERROR = -1, STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PREPARED = 2, STATE_PLAYING = 3,
            STATE_PAUSED = 4, STATE_PLAYBACK_COMPLETED = 5, STATE_BUFFERING = 6, STATE_BUFFERED = 7;

    /**
     * Only play states reach these listeners here; onPlayerStateChanged is never called, whereas
     * dkplayer calls it with its normal and full-screen player states as the view enters or leaves
     * full screen.
     */
    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    public interface OnVideoSizeChangeListener {
        void onVideoSizeChanged(int width, int height);
    }

    protected FrameLayout mPlayerContainer;
    private P mMediaPlayer;
    /**
     * Starts null, so start needs setPlayerFactory first; dkplayer's view takes a default factory
     * from its global VideoViewConfig.
     */
    private PlayerFactory<P> mPlayerFactory;
    private int mCurrentPlayState = STATE_IDLE;
    private String mUrl;
    private final int[] mVideoSize = {0, 0};
    private boolean mMute, mLooping;
    private float mVolume = 1f, mSpeed = 1f;
    private int mErrorCode;
    private String mErrorMessage;
    private Surface mSurface;
    private final List<OnStateChangeListener> mStateListeners = new CopyOnWriteArrayList<>();
    private final List<OnVideoSizeChangeListener> mSizeListeners = new CopyOnWriteArrayList<>();
    private final List<AbstractPlayer.InternalEventListener> mInternalListeners = new CopyOnWriteArrayList<>();

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        // One TextureView is made here and kept for every engine; dkplayer builds its render view
        // from a render-view factory when playback starts and removes it on release.
        TextureView render = new TextureView(context);
        render.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                mSurface = new Surface(st);
                if (mMediaPlayer != null) mMediaPlayer.setSurface(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                if (mMediaPlayer != null) mMediaPlayer.setSurface(null);
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
        mPlayerContainer.addView(render, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerFactory(PlayerFactory<P> playerFactory) {
        mPlayerFactory = playerFactory;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** Creates the engine and prepares the url the first time; afterwards resumes a paused play. */
    public void start() {
        if (mMediaPlayer != null) {
            resume();
            return;
        }
        P player = mPlayerFactory.createPlayer(getContext());
        mMediaPlayer = player;
        player.setPlayerEventListener(this);
        player.setInternalEventListener(this);
        player.initPlayer();
        if (mMediaPlayer != player) return; // an error while initialising already released or replaced it
        mMediaPlayer.setOptions();
        if (mSurface != null) mMediaPlayer.setSurface(mSurface);
        mMediaPlayer.setVolume(mMute ? 0 : mVolume, mMute ? 0 : mVolume);
        mMediaPlayer.setLooping(mLooping);
        mMediaPlayer.setDataSource(mUrl, null);
        setPlayState(STATE_PREPARING);
        mMediaPlayer.prepareAsync();
        mMediaPlayer.start();
    }

    public void pause() {
        if (mMediaPlayer == null || mCurrentPlayState == STATE_ERROR || mCurrentPlayState == STATE_PAUSED) return;
        mMediaPlayer.pause();
        setPlayState(STATE_PAUSED);
    }

    public void resume() {
        if (mMediaPlayer == null || mCurrentPlayState != STATE_PAUSED) return;
        mMediaPlayer.start();
        setPlayState(STATE_PLAYING);
    }

    public void release() {
        if (mMediaPlayer == null) return;
        mMediaPlayer.release();
        mMediaPlayer = null;
        mVideoSize[0] = mVideoSize[1] = 0;
        setPlayState(STATE_IDLE);
    }

    public void seekTo(long pos) {
        if (mMediaPlayer != null) mMediaPlayer.seekTo(pos);
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) mMediaPlayer.setLooping(looping);
    }

    public void setMute(boolean mute) {
        mMute = mute;
        if (mMediaPlayer != null) mMediaPlayer.setVolume(mute ? 0 : mVolume, mute ? 0 : mVolume);
    }

    public void setVolume(float v1, float v2) {
        mVolume = (v1 + v2) / 2;
        if (mMediaPlayer != null && !mMute) mMediaPlayer.setVolume(v1, v2);
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mMediaPlayer != null) mMediaPlayer.setSpeed(speed);
    }

    public float getSpeed() {
        return mMediaPlayer != null ? mMediaPlayer.getSpeed() : mSpeed;
    }

    public long getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    public int[] getVideoSize() {
        return mVideoSize;
    }

    public boolean hasVideo() {
        return mMediaPlayer != null && mMediaPlayer.hasVideo();
    }

    public long getBufferedDurationMs() {
        return mMediaPlayer != null ? mMediaPlayer.getBufferedDurationMs() : 0;
    }

    public float getVideoFps() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoFps() : -1;
    }

    public float getDropFrameRate() {
        return mMediaPlayer != null ? mMediaPlayer.getDropFrameRate() : 0;
    }

    public float getVideoFrameRate() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoFrameRate() : -1;
    }

    public long getTcpSpeed() {
        return mMediaPlayer != null ? mMediaPlayer.getTcpSpeed() : 0;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        mStateListeners.add(listener);
    }

    public void removeOnStateChangeListener(OnStateChangeListener listener) {
        mStateListeners.remove(listener);
    }

    public void clearOnStateChangeListeners() {
        mStateListeners.clear();
    }

    public void addOnVideoSizeChangeListener(OnVideoSizeChangeListener listener) {
        mSizeListeners.add(listener);
    }

    public void clearOnVideoSizeChangeListeners() {
        mSizeListeners.clear();
    }

    public void addInternalEventListener(AbstractPlayer.InternalEventListener listener) {
        mInternalListeners.add(listener);
    }

    public void removeInternalEventListener(AbstractPlayer.InternalEventListener listener) {
        mInternalListeners.remove(listener);
    }

    private boolean mIsFullScreen;

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Only sets the flag here; dkplayer's version moves the player container into the window's
     * decor view, hides the system bars and reports the full-screen player state, and
     * stopFullScreen undoes those steps.
     */
    public void startFullScreen() {
        mIsFullScreen = true;
    }

    public void stopFullScreen() {
        mIsFullScreen = false;
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        for (OnStateChangeListener l : mStateListeners) l.onPlayStateChanged(playState);
    }

    @Override
    public void onPrepared() {
        setPlayState(STATE_PREPARED);
    }

    @Override
    public void onInfo(int what, int extra) {
        // 3: first frame rendered, 701/702: buffering start/end
        if (what == 3) setPlayState(STATE_PLAYING);
        else if (what == 701) setPlayState(STATE_BUFFERING);
        else if (what == 702) setPlayState(STATE_BUFFERED);
    }

    @Override
    public void onCompletion() {
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onError(int code, String message) {
        mErrorCode = code;
        mErrorMessage = message;
        setPlayState(STATE_ERROR);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        mVideoSize[0] = width;
        mVideoSize[1] = height;
        for (OnVideoSizeChangeListener l : mSizeListeners) l.onVideoSizeChanged(width, height);
    }

    @Override
    public void onHttpSegment(long durationMs, long bytes, int httpCode, String url) {
        for (AbstractPlayer.InternalEventListener l : mInternalListeners) l.onHttpSegment(durationMs, bytes, httpCode, url);
    }

    @Override
    public void onInternalError(String source, String description) {
        for (AbstractPlayer.InternalEventListener l : mInternalListeners) l.onInternalError(source, description);
    }
}

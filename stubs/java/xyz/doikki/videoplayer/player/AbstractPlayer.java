// Stand-in for the forked dkplayer's AbstractPlayer (xyz.doikki.videoplayer), written from its NorvoVia users: the engine
// BaseVideoView drives. The fork's extras: hasVideo, fps/drop/frame-rate/buffer figures and InternalEventListener.
package xyz.doikki.videoplayer.player;

import android.content.res.AssetFileDescriptor;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

public abstract class AbstractPlayer {

    public interface PlayerEventListener {
        void onError(int code, String message);

        void onCompletion();

        void onInfo(int what, int extra);

        void onPrepared();

        void onVideoSizeChanged(int width, int height);
    }

    public interface InternalEventListener {
        void onHttpSegment(long durationMs, long bytes, int httpCode, String url);

        void onInternalError(String source, String description);
    }

    protected PlayerEventListener mPlayerEventListener;
    protected InternalEventListener mInternalEventListener;

    public void setPlayerEventListener(PlayerEventListener listener) {
        mPlayerEventListener = listener;
    }

    public void setInternalEventListener(InternalEventListener listener) {
        mInternalEventListener = listener;
    }

    public abstract void initPlayer();

    public abstract void setDataSource(String path, Map<String, String> headers);

    public abstract void setDataSource(AssetFileDescriptor fd);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferedPercentage();

    public abstract void setSurface(Surface surface);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setVolume(float v1, float v2);

    public abstract void setLooping(boolean isLooping);

    public abstract void setOptions();

    public abstract void setSpeed(float speed);

    public abstract float getSpeed();

    public long getTcpSpeed() {
        return 0;
    }

    public abstract boolean hasVideo();

    /** Rendered frames per second, -1 when unknown. */
    public float getVideoFps() {
        return -1;
    }

    public float getDropFrameRate() {
        return 0;
    }

    /** The stream's own frame rate, -1 when unknown. */
    public float getVideoFrameRate() {
        return -1;
    }

    public long getBufferedDurationMs() {
        return 0;
    }
}

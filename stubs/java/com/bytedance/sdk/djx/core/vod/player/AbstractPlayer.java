// Stand-in for the DJX SDK's player base: the listener and the main-thread handler its players use.
package com.bytedance.sdk.djx.core.vod.player;

import android.content.res.AssetFileDescriptor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bytedance.sdk.djx.model.ThumbM;
import com.bytedance.sdk.djx.model.VideoM;

import java.util.List;
import java.util.Map;

public abstract class AbstractPlayer {
    protected Listener mVideoListener;
    protected final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        handleMsg(msg);
        return true;
    });

    public abstract int getBufferedPercentage();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getPlayerState();

    public abstract String getSRErrorMsg();

    public abstract float getSpeed();

    public abstract List<ThumbM> getThumbList();

    public abstract long getWatchedDuration();

    public abstract void handleMsg(Message msg);

    public abstract boolean hasVideoModel();

    public abstract void initPlayer();

    public abstract boolean isMute();

    public abstract boolean isPlaying();

    public abstract boolean isSRMode();

    public abstract void pause();

    public abstract void prepareAsync();

    public abstract void release();

    public abstract void reset();

    public abstract void seekTo(long time);

    public abstract void setDataSource(String path, Map<String, String> headers);

    public abstract void setDataSource(AssetFileDescriptor fd);

    public abstract void setDataSource(VideoM videoM);

    public abstract void setLooping(boolean looping);

    public abstract void setMute(boolean mute);

    public abstract void setOptions();

    public abstract void setSRResolution(boolean isOpen, int resolution);

    public abstract void setSpeed(float speed);

    public abstract void setStartTime(int startTime);

    public abstract void setSurface(Surface surface);

    public abstract void setSurfaceHolder(SurfaceHolder holder);

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void start();

    public abstract void stop();

    public interface Listener {
        void onPrepared();

        void onRenderFirstFrame();

        void onCompletion();

        void onError(int what, String message, Throwable cause);

        void onInfo(int what, int extra);

        void onVideoSizeChanged(int width, int height);

        void onDurationChange(long position);
    }
}

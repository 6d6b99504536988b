// Stand-in for dkplayer's IjkPlayer (xyz.doikki.videoplayer.ijk): ijkplayer is native and not served, so this engine plays
// nothing and reports an error once asked to prepare, and the NorvoVia selector moves on.
package xyz.doikki.videoplayer.ijk;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

import xyz.doikki.videoplayer.player.AbstractPlayer;

public class IjkPlayer extends AbstractPlayer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public IjkPlayer(Context context) {
    }

    @Override
    public void prepareAsync() {
        mHandler.post(() -> {
            if (mPlayerEventListener != null) mPlayerEventListener.onError(1, "ijkplayer native library not available");
        });
    }

    @Override
    public void release() {
        // No native player exists to free, so this only cancels a pending error report; dkplayer's
        // release frees the ijkplayer instance.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override public void initPlayer() {}
    @Override public void setDataSource(String path, Map<String, String> headers) {}
    @Override public void setDataSource(AssetFileDescriptor fd) {}
    @Override public void start() {}
    @Override public void pause() {}
    @Override public void stop() {}
    @Override public void reset() {}
    @Override public boolean isPlaying() { return false; }
    @Override public void seekTo(long time) {}
    @Override public long getCurrentPosition() { return 0; }
    @Override public long getDuration() { return 0; }
    @Override public int getBufferedPercentage() { return 0; }
    @Override public void setSurface(Surface surface) {}
    @Override public void setDisplay(SurfaceHolder holder) {}
    @Override public void setVolume(float v1, float v2) {}
    @Override public void setLooping(boolean isLooping) {}
    @Override public void setOptions() {}
    @Override public void setSpeed(float speed) {}
    /**
     * setSpeed is ignored and this always reports 1; dkplayer reads the speed back from ijkplayer.
     */
    @Override public float getSpeed() { return 1f; }
    @Override public boolean hasVideo() { return false; }
}

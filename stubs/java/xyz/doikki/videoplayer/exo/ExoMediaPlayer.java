// Stand-in for the forked dkplayer's ExoMediaPlayer (xyz.doikki.videoplayer.exo): hands playback to the served ExoPlayer 2.19.1
// and reports its states, load timings and frame figures in the fork's terms.
package xyz.doikki.videoplayer.exo;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.util.Map;

import xyz.doikki.videoplayer.player.AbstractPlayer;

public class ExoMediaPlayer extends AbstractPlayer implements Player.Listener {

    private final Context mAppContext;
    private ExoPlayer mInternalPlayer;
    private String mPath;
    private Map<String, String> mHeaders;
    private boolean mPrepared, mBuffering;
    private long mLastSampleMs;
    private int mLastRendered, mLastDropped;
    private float mFps = -1, mDropRate;

    public ExoMediaPlayer(Context context) {
        mAppContext = context.getApplicationContext();
    }

    @Override
    public void initPlayer() {
        mInternalPlayer = new ExoPlayer.Builder(mAppContext).build();
        mInternalPlayer.addListener(this);
        mInternalPlayer.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onLoadCompleted(EventTime t, LoadEventInfo info, MediaLoadData data) {
                onLoad(info, 200);
            }

            @Override
            public void onLoadError(EventTime t, LoadEventInfo info, MediaLoadData data, IOException e, boolean canceled) {
                onLoad(info, e instanceof HttpDataSource.InvalidResponseCodeException ? ((HttpDataSource.InvalidResponseCodeException) e).responseCode : -1);
            }
        });
    }

    private void onLoad(LoadEventInfo info, int httpCode) {
        if (mInternalEventListener != null)
            mInternalEventListener.onHttpSegment(info.loadDurationMs, info.bytesLoaded, httpCode, info.uri.toString());
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        mPath = path;
        mHeaders = headers;
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd) {
    }

    @Override
    public void prepareAsync() {
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        if (mHeaders != null) http.setDefaultRequestProperties(mHeaders);
        try {
            mInternalPlayer.setMediaSource(new DefaultMediaSourceFactory(new DefaultDataSource.Factory(mAppContext, http))
                    .createMediaSource(MediaItem.fromUri(Uri.parse(mPath))));
        } catch (RuntimeException e) {
            // no ExoPlayer module for this kind of source (e.g. HLS without exoplayer-hls): an error the selector moves on from
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mPlayerEventListener != null)
                    mPlayerEventListener.onError(PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK, e.getMessage());
            });
            return;
        }
        mInternalPlayer.prepare();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (mPlayerEventListener == null) return;
        if (state == Player.STATE_READY) {
            if (!mPrepared) {
                mPrepared = true;
                mPlayerEventListener.onPrepared();
                if (!hasVideo()) mPlayerEventListener.onInfo(3, 0);
            } else if (mBuffering) {
                mBuffering = false;
                mPlayerEventListener.onInfo(702, 0);
            }
        } else if (state == Player.STATE_BUFFERING && mPrepared) {
            mBuffering = true;
            mPlayerEventListener.onInfo(701, 0);
        } else if (state == Player.STATE_ENDED) {
            mPlayerEventListener.onCompletion();
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        if (mPlayerEventListener != null) mPlayerEventListener.onInfo(3, 0);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        if (mPlayerEventListener != null) mPlayerEventListener.onVideoSizeChanged(videoSize.width, videoSize.height);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        if (mPlayerEventListener != null) mPlayerEventListener.onError(error.errorCode, error.getMessage());
    }

    @Override
    public void start() {
        mInternalPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        mInternalPlayer.setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        mInternalPlayer.stop();
    }

    @Override
    public void reset() {
        mInternalPlayer.stop();
        mInternalPlayer.clearMediaItems();
        mPrepared = false;
    }

    @Override
    public boolean isPlaying() {
        return mInternalPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        mInternalPlayer.seekTo(time);
    }

    @Override
    public void release() {
        mInternalPlayer.removeListener(this);
        mInternalPlayer.release();
    }

    @Override
    public long getCurrentPosition() {
        return mInternalPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        long duration = mInternalPlayer.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    @Override
    public int getBufferedPercentage() {
        return mInternalPlayer.getBufferedPercentage();
    }

    @Override
    public long getBufferedDurationMs() {
        return mInternalPlayer.getTotalBufferedDuration();
    }

    @Override
    public void setSurface(Surface surface) {
        mInternalPlayer.setVideoSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mInternalPlayer.setVideoSurfaceHolder(holder);
    }

    @Override
    public void setVolume(float v1, float v2) {
        mInternalPlayer.setVolume((v1 + v2) / 2);
    }

    @Override
    public void setLooping(boolean isLooping) {
        mInternalPlayer.setRepeatMode(isLooping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
    }

    @Override
    public void setOptions() {
    }

    @Override
    public void setSpeed(float speed) {
        mInternalPlayer.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public float getSpeed() {
        return mInternalPlayer.getPlaybackParameters().speed;
    }

    @Override
    public long getTcpSpeed() {
        return DefaultBandwidthMeter.getSingletonInstance(mAppContext).getBitrateEstimate() / 8;
    }

    @Override
    public boolean hasVideo() {
        return mInternalPlayer.getCurrentTracks().containsType(C.TRACK_TYPE_VIDEO);
    }

    /** Rendered and dropped frames per second since the last call (the stater polls once a second). */
    @Override
    public float getVideoFps() {
        DecoderCounters counters = mInternalPlayer.getVideoDecoderCounters();
        if (counters == null) return -1;
        counters.ensureUpdated();
        long now = SystemClock.elapsedRealtime();
        if (mLastSampleMs > 0 && now > mLastSampleMs) {
            mFps = (counters.renderedOutputBufferCount - mLastRendered) * 1000f / (now - mLastSampleMs);
            mDropRate = (counters.droppedBufferCount - mLastDropped) * 1000f / (now - mLastSampleMs);
        }
        mLastSampleMs = now;
        mLastRendered = counters.renderedOutputBufferCount;
        mLastDropped = counters.droppedBufferCount;
        return mFps;
    }

    @Override
    public float getDropFrameRate() {
        return mDropRate;
    }

    @Override
    public float getVideoFrameRate() {
        Format format = mInternalPlayer.getVideoFormat();
        return format == null || format.frameRate <= 0 ? -1 : format.frameRate;
    }
}

// Stand-in for TTVideoEngine (ByteDance VOD player): it has no decoder, so it never prepares and reports an error on play().
package com.ss.ttvideoengine;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.log.IVideoEventUploader;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.net.TTVNetClient;
import com.ss.ttvideoengine.source.VideoModelSource;
import com.ss.ttvideoengine.utils.Error;

import java.io.FileDescriptor;

public class TTVideoEngine {
    private VideoEngineListener listener;
    private VideoModel videoModel;
    private boolean mute;

    public TTVideoEngine(Context context, int type) {
    }

    public static void setVideoEventUploader(IVideoEventUploader uploader) {
    }

    public static void setIntValue(int key, int value) {
    }

    public static long getCacheFileSize(VideoModel videoModel, Resolution resolution) {
        return 0;
    }

    public static void addTask(String key, String videoId, String url, long size) {
    }

    public static void addTask(PreloaderVideoModelItem item) {
    }

    public static Resolution findDefaultResolution(VideoModel videoModel, Resolution resolution) {
        // Returns the given resolution unchanged; the real engine picks one that the video model
        // actually offers.
        return resolution;
    }

    public void configResolution(Resolution resolution) {
    }

    public void setIntOption(int key, int value) {
    }

    public int getIntOption(int key) {
        return 0;
    }

    public void setLooping(boolean looping) {
    }

    public void setNetworkClient(TTVNetClient client) {
    }

    public void setCustomStr(String customStr) {
    }

    public void setTag(String tag) {
    }

    public void setPlaybackParams(PlaybackParams params) {
    }

    public int getLoadedProgress() {
        return 0;
    }

    /**
     * Fixed at 0 here, as are duration, watched time, loaded progress and video size; the real
     * engine reports them from the playing source.
     */
    public int getCurrentPlaybackTime() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public int getWatchedDuration() {
        return 0;
    }

    public int getPlaybackState() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public VideoModel getIVideoModel() {
        return videoModel;
    }

    public void setVideoModel(VideoModel videoModel) {
        this.videoModel = videoModel;
    }

    public void setListener(VideoEngineListener listener) {
        this.listener = listener;
    }

    public void setSARChangeListener(SARChangeListener listener) {
    }

    public boolean isMute() {
        return mute;
    }

    public void setIsMute(boolean mute) {
        this.mute = mute;
    }

    public float getMaxVolume() {
        return 1f;
    }

    public void setVolume(float left, float right) {
    }

    public void setDirectUrlUseDataLoader(String url, String key) {
    }

    public void setDataSource(FileDescriptor fd, long offset, long length) {
    }

    public void setStartTime(int startTime) {
    }

    public void setSurface(Surface surface) {
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
    }

    public void setStrategySource(VideoModelSource source) {
    }

    public boolean isPrepared() {
        return false;
    }

    public boolean isStarted() {
        return false;
    }

    public void play() {
        if (listener != null) {
            listener.onError(new Error("", -1, "TTVideoEngine not available"));
        }
    }

    public void start() {
        play();
    }

    public void pause() {
    }

    public void seekTo(int msec, SeekCompletionListener listener) {
        // Calls back with false at once, inside seekTo; the real engine reports completion only
        // when the seek ends.
        listener.onCompletion(false);
    }

    public void releaseAsync() {
    }

    public void asyncInitSR(boolean async) {
    }

    public void dynamicControlSR(boolean dynamic) {
    }

    public void setSRInitConfig(int type, String dir, String kernel, String shader) {
    }

    public void setSRInitConfig(int type, String dir, String kernel, String shader, int mode, int resolution, int flags) {
    }

    public void ignoreSRResolutionLimit(boolean ignore) {
    }

    public void openTextureSR(boolean init, boolean open) {
    }

    public boolean isplaybackUsedSR() {
        return false;
    }
}

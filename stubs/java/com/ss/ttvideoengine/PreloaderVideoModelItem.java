// Stand-in for TTVideoEngine's preload task of a video model.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoModel;

public class PreloaderVideoModelItem {
    public Resolution mResolution;

    public PreloaderVideoModelItem(VideoModel videoModel, Resolution resolution, long size, boolean preloadOnly) {
        mResolution = resolution;
    }

    public void setCallBackListener(IPreLoaderItemCallBackListener listener) {
    }
}

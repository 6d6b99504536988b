// Stand-in for TTVideoEngine's preload item state (key: 2 done, 3 failed, 4 model fetched, 5 cancelled).
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoModel;

public class PreLoaderItemCallBackInfo {
    public VideoModel fetchVideoModel;
    public DataLoaderHelper.DataLoaderTaskProgressInfo preloadDataInfo;
    private int key;

    public int getKey() {
        return key;
    }
}

// Stand-in for the DJX SDK's engine helper, over the SDK's own VodManager.
package com.bytedance.sdk.djx.proguard.vod;

import com.bytedance.sdk.djx.model.VideoM;
import com.bytedance.sdk.djx.proguard.player.VodManager;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.VideoModel;

public class VodEngineHelper {
    public static TTVideoEngine createEngine() {
        return VodManager.createEngine();
    }

    public static VideoModel buildVideoModel(VideoM videoM) {
        return VodManager.videoMToVideoModel(videoM);
    }

    public static boolean supportsAdvancedSR() {
        return false;
    }
}

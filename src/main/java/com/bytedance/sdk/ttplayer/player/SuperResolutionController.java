/*
 * Turns texture super-resolution on or off for a TTVideoEngine and sets it up lazily the first
 * time it is enabled. applySRResolution initializes SR only when asked to open it or when it is
 * already set up, then toggles it. isSREnabled asks the engine only after setup. Setup runs once
 * per controller.
 */
package com.bytedance.sdk.ttplayer.player;

import com.bytedance.sdk.djx.proguard.vod.VodEngineHelper;
import com.bytedance.sdk.djx.utils.FileUtil;
import com.bytedance.sdk.djx.utils.InnerManager;
import com.ss.ttvideoengine.TTVideoEngine;

import java.io.File;

public class SuperResolutionController {
    private boolean srInitialized = false;

    /**
     * The flag is set before configuring, so a later call with a different resolution does not
     * reconfigure the engine.
     */
    private void initSR(TTVideoEngine engine, int resolution) {
        if (engine == null || srInitialized) {
            return;
        }
        srInitialized = true;
        File srCacheDir = getSrCacheDir();
        engine.asyncInitSR(true);
        engine.dynamicControlSR(true);
        // Only the advanced config passes the requested resolution; the basic one ignores it.
        if (VodEngineHelper.supportsAdvancedSR()) {
            engine.setSRInitConfig(5, srCacheDir.getAbsolutePath(), "SR", "SR", 2, resolution, 0);
        } else {
            engine.setSRInitConfig(5, srCacheDir.getAbsolutePath(), "SR", "SR");
        }
        engine.ignoreSRResolutionLimit(true);
    }

    private File getSrCacheDir() {
        File cache = new File(FileUtil.getVideoCache(InnerManager.getContext()), "djxbmf");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }

    public void applySRResolution(TTVideoEngine engine, boolean open, int srResolution) {
        if (engine == null) {
            return;
        }
        // A request to close before any setup does nothing, so SR is never initialized just to be
        // disabled.
        if (!srInitialized && !open) {
            return;
        }
        initSR(engine, srResolution);
        engine.openTextureSR(true, open);
    }

    public boolean isSREnabled(TTVideoEngine engine) {
        if (!srInitialized) {
            return false;
        }
        if (engine == null) {
            return false;
        }
        return engine.isplaybackUsedSR();
    }
}

// Stand-in for the DJX SDK's remote A/B config: every key has its default.
package com.bytedance.sdk.djx.absdk;

public class EMABManager {
    private static final EMABManager INSTANCE = new EMABManager();

    public static EMABManager getInstance() {
        return INSTANCE;
    }

    public int getConfig(String key, int defaultValue) {
        return defaultValue;
    }
}

// Stand-in for the DJX SDK's playback strategy switch.
package com.bytedance.sdk.djx.proguard.vod;

public class VodStrategyConfig {
    public static boolean isStrategySourceEnabled() {
        return false;
    }
}

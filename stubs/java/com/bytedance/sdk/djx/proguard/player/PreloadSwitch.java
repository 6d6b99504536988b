// Stand-in for the DJX SDK's preload switch.
package com.bytedance.sdk.djx.proguard.player;

public class PreloadSwitch {
    public static boolean isDisabled() {
        return false;
    }
}

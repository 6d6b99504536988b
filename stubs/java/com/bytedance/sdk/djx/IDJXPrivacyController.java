// Stand-in for the DJX short-drama SDK privacy switches.
package com.bytedance.sdk.djx;

public abstract class IDJXPrivacyController {
    public boolean isOnlyICPNumber() {
        return false;
    }
}

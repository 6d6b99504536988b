// Stand-in for the DJX SDK's new-player set-up (the new player is not here).
package com.bytedance.sdk.djx.proguard.player;

public class NewPlayerHelper {
    private static final NewPlayerHelper INSTANCE = new NewPlayerHelper();

    public static NewPlayerHelper getInstance() {
        return INSTANCE;
    }

    public boolean init() {
        return false;
    }
}

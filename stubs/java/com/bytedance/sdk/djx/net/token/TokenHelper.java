// Stand-in for the DJX SDK's account token holder (no DJX account here).
package com.bytedance.sdk.djx.net.token;

public class TokenHelper {
    private static final TokenHelper INSTANCE = new TokenHelper();

    public static TokenHelper getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return "";
    }
}

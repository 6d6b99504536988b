// Stand-in for JVerify (Jiguang one-tap login): not available here, so the app falls back to SMS login.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    private static final int CODE_NOT_AVAILABLE = 6001;

    public static void init(Context context, RequestCallback<String> callback) {
        callback.onResult(CODE_NOT_AVAILABLE, "one-tap login not available");
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        listener.onResult(CODE_NOT_AVAILABLE, "one-tap login not available", null, null);
    }
}

// Stand-in for JVerify's SMS set-up.
package cn.jiguang.verifysdk.sms.init;

import android.content.Context;

public class SmsInitializer {
    private static final SmsInitializer INSTANCE = new SmsInitializer();

    public static SmsInitializer getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }
}

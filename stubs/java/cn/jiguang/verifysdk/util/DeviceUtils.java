// Stand-in for JVerify's device checks: the SMS service is not supported here.
package cn.jiguang.verifysdk.util;

import android.content.Context;

public class DeviceUtils {
    public static boolean checkSmsSupport(Context context) {
        return false;
    }
}

// Stand-in for the DJX SDK's device ids (none: the SDK registers no device).
package com.bytedance.sdk.djx.utils;

public class DeviceUtils {
    public static String getDid() {
        return "";
    }

    public static String getLocalDid() {
        return "";
    }
}

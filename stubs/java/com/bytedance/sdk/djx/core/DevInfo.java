// Stand-in for the DJX SDK's developer ids.
package com.bytedance.sdk.djx.core;

public class DevInfo {
    public static String sAppId = "";
    public static String sSiteId = "";
}

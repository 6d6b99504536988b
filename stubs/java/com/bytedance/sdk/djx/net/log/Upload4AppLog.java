// Stand-in for the DJX SDK's event log upload (drops the events).
package com.bytedance.sdk.djx.net.log;

import org.json.JSONObject;

public class Upload4AppLog {
    public static final Upload4AppLog DEFAULT = new Upload4AppLog();

    public void sendMiscEvent(String tag, JSONObject json) {
    }
}

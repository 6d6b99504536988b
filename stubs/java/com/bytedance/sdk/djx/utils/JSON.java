// Stand-in for the DJX SDK's JSON helper.
package com.bytedance.sdk.djx.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSON {
    public static JSONObject build() {
        return new JSONObject();
    }

    public static void putObject(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}

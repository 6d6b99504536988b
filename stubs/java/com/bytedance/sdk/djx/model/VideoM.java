// Stand-in for the DJX SDK's video model (empty: the SDK serves no feed).
package com.bytedance.sdk.djx.model;

import org.json.JSONObject;

public class VideoM {
    public JSONObject getOriginal() {
        return null;
    }

    public String getVideoId() {
        return null;
    }
}

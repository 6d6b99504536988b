// Stand-in for TTVideoEngine's parsed video info.
package com.ss.ttvideoengine.model;

import org.json.JSONObject;

public class VideoRef {
    JSONObject json;

    public void extractFields(JSONObject json) {
        this.json = json;
    }
}

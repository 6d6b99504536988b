// Stand-in for TTVideoEngine's event log uploader.
package com.ss.ttvideoengine.log;

import org.json.JSONObject;

public interface IVideoEventUploader {
    void onUplaod(String tag, JSONObject json);
}

// Stand-in for TTVideoEngine's network client hook.
package com.ss.ttvideoengine.net;

import com.ss.ttvideoengine.utils.Error;

import java.util.Map;

import org.json.JSONObject;

public abstract class TTVNetClient {
    public abstract void startTask(String url, Map<String, String> headers, JSONObject body, int method, CompletionListener listener);

    public abstract void cancel();

    public interface CompletionListener {
        void onCompletion(JSONObject result, Error error);
    }
}

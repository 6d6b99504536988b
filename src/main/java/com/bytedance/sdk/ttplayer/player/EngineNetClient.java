/*
 * Runs HTTP requests for the video engine on one shared client and reports a parsed JSON result,
 * an error, or both to a completion listener. startTask builds the request from the URL, headers
 * and optional JSON body, resets the state to idle and passes the request to enqueueRequest.
 * enqueueRequest marks the request as running and sends it asynchronously. Each callback marks the
 * request as finished unless cancel has already set the cancelled state, in which case the
 * listener is not called. State changes are guarded by the class lock.
 */
package com.bytedance.sdk.ttplayer.player;

import com.bytedance.sdk.djx.net.NetClient;
import com.bytedance.sdk.djx.net.k3.Call;
import com.bytedance.sdk.djx.net.k3.Callback;
import com.bytedance.sdk.djx.net.k3.MediaType;
import com.bytedance.sdk.djx.net.k3.OkHttpClient;
import com.bytedance.sdk.djx.net.k3.Request;
import com.bytedance.sdk.djx.net.k3.RequestBody;
import com.bytedance.sdk.djx.net.k3.Response;
import com.bytedance.sdk.djx.net.k3.ResponseBody;
import com.bytedance.sdk.djx.utils.LG;
import com.ss.ttvideoengine.net.TTVNetClient;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class EngineNetClient extends TTVNetClient {
    /**
     * Built once by the first constructor, with double-checked locking, from the NetClient
     * client's builder with 10-second connect, write and read timeouts, then shared by every
     * instance.
     */
    private static OkHttpClient sharedClient = null;
    private static final MediaType jsonMediaType = MediaType.parse("application/json");
    private Call call;
    // 0: idle, 1: running, 2: finished, 3: cancelled
    private int state = 0;

    public EngineNetClient() {
        if (sharedClient == null) {
            synchronized (EngineNetClient.class) {
                if (sharedClient == null) {
                    sharedClient = NetClient.getInstance().getOkHttpClient()
                            .newBuilder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
    }

    @Override
    public void cancel() {
        // The cancelled state is set before the call is cancelled, so a callback that races with
        // cancel sees 3 and skips the listener.
        synchronized (EngineNetClient.class) {
            state = 3;
        }
        // call is null until a request has been enqueued; the isCanceled check avoids cancelling
        // it a second time.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    private void enqueueRequest(Request request, CompletionListener completionListener) {
        synchronized (EngineNetClient.class) {
            // Only an idle state goes on to send; if the state is cancelled or already running,
            // the method returns without sending and the listener is never called.
            if (state == 3) {
                return;
            }
            if (state == 1) {
                return;
            }
            state = 1;
        }
        call = sharedClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LG.d("TTPlayerNetwork", "onFailure:", e);
                synchronized (EngineNetClient.class) {
                    if (state == 3) {
                        return;
                    }
                    state = 2;
                }
                // A transport failure gives the listener a null result with code -9994 and the
                // exception text.
                CompletionListener l = completionListener;
                if (l != null) {
                    l.onCompletion(null, new com.ss.ttvideoengine.utils.Error("", -9994, e.toString()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                synchronized (EngineNetClient.class) {
                    if (state == 3) {
                        return;
                    }
                    state = 2;
                }
                // The body is parsed even on an HTTP error. A parse failure sets code -9994, and a
                // non-success status then overrides it with the HTTP code and message, so a 500
                // response with a JSON body reports both the result and code 500.
                ResponseBody body = null;
                JSONObject result = null;
                String errorMsg = null;
                int errorCode = -1;
                try {
                    body = response.body();
                    try {
                        String str = body.string();
                        result = new JSONObject(str);
                    } catch (Exception e) {
                        LG.e("TTPlayerNetwork", "onResponse1: ", e);
                        errorCode = -9994;
                        errorMsg = e.toString();
                    }
                    if (!response.isSuccessful()) {
                        errorMsg = response.message();
                        errorCode = response.code();
                    }
                } catch (Throwable throwable) {
                    if (body != null) {
                        body.close();
                    }
                    throw throwable;
                }
                if (body != null) {
                    body.close();
                }
                // errorMsg is still null only when parsing and the status both succeeded;
                // otherwise the listener gets the result, which may be null, together with the
                // error.
                if (errorMsg == null) {
                    CompletionListener l = completionListener;
                    if (l != null) {
                        l.onCompletion(result, null);
                    }
                } else {
                    CompletionListener l = completionListener;
                    if (l != null) {
                        l.onCompletion(result, new com.ss.ttvideoengine.utils.Error("", -9994, errorCode, errorMsg));
                    }
                }
            }
        });
    }

    @Override
    public void startTask(String str, Map<String, String> headers, JSONObject body, int method, CompletionListener completion) {
        Request.Builder builder = new Request.Builder().url(str);
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }
        // method 1 sends the body as a JSON POST
        if (method == 1) {
            // Any other method keeps the builder's default GET; String.valueOf sends a null body
            // as the text "null".
            builder.post(RequestBody.create(jsonMediaType, String.valueOf(body)));
        }
        synchronized (EngineNetClient.class) {
            // Resets to idle so the same client can run a new task after an earlier one finished
            // or was cancelled.
            state = 0;
        }
        Request request = builder.build();
        enqueueRequest(request, completion);
    }
}

/*
 * Runnable that sends a JSON body with an API key header through the AppLog net client, then
 * reports the outcome on the main thread. With no network it skips sending and reports code 0. Any
 * throwable reports code 1. Otherwise a success callback is posted.
 */
package reporting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.apm.applog.AppLog;
import com.bytedance.apm.common.utility.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class JsonPostTask implements Runnable {

    public String url;
    public String apiKey;
    public String body;

    /**
     * Bound to the main looper and shared by all tasks, so callbacks run on the main thread even
     * when run executes elsewhere.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public final ApiService callback;
    public Context context;

    public JsonPostTask(String url, String apiKey, String body, ApiService callback, Context context){
        this.url = url;
        this.apiKey = apiKey;
        this.body = body;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (!NetworkUtils.isNetworkAvailable(context)){
                MAIN_HANDLER.post(new CallbackOnResult(this, 0));
                return;
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("X-APIKEY", apiKey);
            AppLog.getNetClient().a(url, body.getBytes(), headers);
            MAIN_HANDLER.post(new CallbackOnSuccess(this));
        } catch (Throwable e) {
            e.printStackTrace();
            MAIN_HANDLER.post(new CallbackOnResult(this, 1));
        }
    }
}

// Stand-in for the DJX short-drama SDK entry: it never starts (reports failure), so it has no service and no widget factory.
package com.bytedance.sdk.djx;

import android.content.Context;

import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.utils.InnerManager;

public class DJXSdk {
    public static void init(Context context, String configName, DJXSdkConfig config) {
        InnerManager.sContext = context.getApplicationContext();
    }

    public static void start(StartListener listener) {
        listener.onStartComplete(false, "DJX SDK not available", new DJXError(-1, "DJX SDK not available"));
    }

    public static IDJXService service() {
        return null;
    }

    public static com.bytedance.sdk.djx.interfaces.widget.IDJXWidgetFactory factory() {
        return null;
    }

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message, DJXError error);
    }
}

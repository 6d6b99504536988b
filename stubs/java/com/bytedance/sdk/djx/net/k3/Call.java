// Stand-in for the DJX SDK's shaded OkHttp call: it fails, there is no network.
package com.bytedance.sdk.djx.net.k3;

import java.io.IOException;

public class Call {
    private boolean canceled;

    public void enqueue(Callback callback) {
        callback.onFailure(this, new IOException("network not available"));
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}

// Stand-in for the DJX SDK's shaded OkHttp response body.
package com.bytedance.sdk.djx.net.k3;

import java.io.IOException;

public abstract class ResponseBody {
    public abstract String string() throws IOException;

    public abstract void close();
}

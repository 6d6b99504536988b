// Stand-in for the DJX SDK's shaded OkHttp callback.
package com.bytedance.sdk.djx.net.k3;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}

// Stand-in for the DJX SDK's shared HTTP client.
package com.bytedance.sdk.djx.net;

import com.bytedance.sdk.djx.net.k3.OkHttpClient;

public class NetClient {
    private static final NetClient INSTANCE = new NetClient();
    private final OkHttpClient client = new OkHttpClient();

    public static NetClient getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}

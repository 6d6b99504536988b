// Stand-in for the DJX SDK's shaded OkHttp client: it has no network, every call fails.
package com.bytedance.sdk.djx.net.k3;

import java.util.concurrent.TimeUnit;

public class OkHttpClient {
    public Builder newBuilder() {
        return new Builder();
    }

    public Call newCall(Request request) {
        return new Call();
    }

    public static class Builder {
        public Builder connectTimeout(long timeout, TimeUnit unit) {
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient();
        }
    }
}

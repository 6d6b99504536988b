// Stand-in for the DJX SDK's shaded OkHttp request.
package com.bytedance.sdk.djx.net.k3;

public class Request {
    public static class Builder {
        public Builder url(String url) {
            return this;
        }

        public Builder addHeader(String name, String value) {
            return this;
        }

        public Builder post(RequestBody body) {
            return this;
        }

        /**
         * This stub keeps nothing it is given; OkHttp's build() throws when no url was set.
         */
        public Request build() {
            return new Request();
        }
    }
}

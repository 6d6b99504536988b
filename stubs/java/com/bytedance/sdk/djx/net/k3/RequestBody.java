// Stand-in for the DJX SDK's shaded OkHttp request body.
package com.bytedance.sdk.djx.net.k3;

public class RequestBody {
    /**
     * Keeps no content, unlike OkHttp's RequestBody, which carries the given string.
     */
    public static RequestBody create(MediaType type, String content) {
        return new RequestBody();
    }
}

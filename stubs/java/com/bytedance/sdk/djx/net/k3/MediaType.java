// Stand-in for the DJX SDK's shaded OkHttp media type.
package com.bytedance.sdk.djx.net.k3;

public class MediaType {
    /**
     * Ignores the type string and never returns null, whereas OkHttp's parse gives null for a
     * malformed type.
     */
    public static MediaType parse(String type) {
        return new MediaType();
    }
}

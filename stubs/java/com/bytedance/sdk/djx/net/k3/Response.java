// Stand-in for the DJX SDK's shaded OkHttp response (never made: calls fail).
package com.bytedance.sdk.djx.net.k3;

public abstract class Response {
    public abstract ResponseBody body();

    public abstract boolean isSuccessful();

    public abstract String message();

    public abstract int code();
}

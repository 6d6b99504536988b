/*
 * One stage in a request chain that reports its outcome through the callback.
 */
package com.cmic.gen.sdk;

public interface Interceptor {
    void intercept(Request request, Callback callback, Options options);
}

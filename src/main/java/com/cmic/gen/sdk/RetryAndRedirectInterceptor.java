/*
 * Sends requests through a downstream interceptor and checks each outcome before the caller sees
 * it. RequestHandler rebuilds redirects and follow-up requests, which re-enter proceed. Failures
 * are re-sent while the request allows it. setNext must be called first: without a next stage,
 * proceed does nothing and the callback never fires.
 */
package com.cmic.gen.sdk;

import android.text.TextUtils;

public class RetryAndRedirectInterceptor implements Interceptor {

    private Interceptor next;
    private Callback nextCallback;

    private final RequestHandler requestHandler = new RequestHandler();

    @Override
    public void intercept(Request request, Callback callback, Options options) {
        proceed(request, callback, options);
    }

    public void proceed(final Request request, final Callback callback, final Options options) {
        if (next != null) {
            // Replaced on every proceed call, so each hop in a redirect or retry chain wraps the
            // same outer callback.
            nextCallback = new Callback() {
                @Override
                public void onResponse(Response response) {
                    if (response.isRedirect()) {
                        Request nextRequest = requestHandler.createRedirectRequest(request, response, options);
                        proceed(nextRequest, callback, options);
                    } else if (!TextUtils.isEmpty(requestHandler.getNextRequestUrl())) {
                        Request nextRequest = requestHandler.createNextRequest(request, response, options);
                        proceed(nextRequest, callback, options);
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Failure failure) {
                    if (request.shouldRetry()) {
                        Logger.debug("RetryAndRedirectInterceptor", "retry: " + request.getRetryCount());
                        // Resends the same Request object, and the request's shouldRetry alone
                        // decides when the retries end.
                        proceed(request, callback, options);
                    } else {
                        callback.onFailure(failure);
                    }
                }
            };
            boolean canProceed = request.canProceed();
            if (canProceed) {
                next.intercept(request, nextCallback, options);
            } else {
                // A request that may not continue gets failure code 200025 and is not forwarded.
                callback.onFailure(Failure.fromCode(200025));
            }
        }
    }

    public void setNext(Interceptor next) {
        this.next = next;
    }
}

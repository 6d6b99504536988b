// Stand-in for the CMCC SDK's redirect and follow-up request builder (no follow-ups).
package com.cmic.gen.sdk;

public class RequestHandler {
    public Request createRedirectRequest(Request request, Response response, Options options) {
        return request;
    }

    public String getNextRequestUrl() {
        return null;
    }

    public Request createNextRequest(Request request, Response response, Options options) {
        return request;
    }
}

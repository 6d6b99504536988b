// Stand-in for the CMCC SDK's request (no retries).
package com.cmic.gen.sdk;

public class Request {
    public boolean canProceed() {
        return true;
    }

    public boolean shouldRetry() {
        return false;
    }

    public int getRetryCount() {
        return 0;
    }
}

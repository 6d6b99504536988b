// Stand-in for the CMCC SDK's response.
package com.cmic.gen.sdk;

public class Response {
    public boolean isRedirect() {
        return false;
    }
}

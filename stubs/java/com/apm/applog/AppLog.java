// Stand-in for ByteDance AppLog (event reporting): events are dropped.
package com.apm.applog;

public class AppLog {
    public static void receive(Object event) {
    }

    public static NetClient getNetClient() {
        return (url, body, headers) -> null;
    }

    public interface NetClient {
        byte[] a(String url, byte[] body, java.util.Map<String, String> headers);
    }
}

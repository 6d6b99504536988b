// Stand-in for ByteDance AppLog (event reporting): events are dropped.
package com.apm.applog;

public class AppLog {
    public static void receive(Object event) {
    }
}

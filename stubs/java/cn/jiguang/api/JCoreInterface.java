// Stand-in for JCore (Jiguang core): it connects nowhere, reports are dropped.
package cn.jiguang.api;

import android.content.Context;

import org.json.JSONObject;

public class JCoreInterface {
    public static void init(Context context, boolean force) {
    }

    public static void initAction(String sdkType, Class<?> action) {
    }

    public static void putSingleExecutor(String name) {
    }

    public static JSONObject fillBaseReport(JSONObject report, String type) {
        return report;
    }

    public static void report(Context context, JSONObject report, boolean now) {
    }
}

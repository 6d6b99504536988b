// Stand-in for JVerify's debug reporter (drops everything).
package cn.jiguang.verifysdk.test;

import org.json.JSONObject;

public class TestReporter {
    public static void log(int code, String msg) {
    }

    public static void report(int code, String title, String type, JSONObject content) {
    }
}

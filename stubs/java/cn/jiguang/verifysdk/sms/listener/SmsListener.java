// Stand-in for JVerify's SMS result listener.
package cn.jiguang.verifysdk.sms.listener;

public interface SmsListener {
    void onResult(int code, String desc);

    void onResult(int code, String desc, String uuid);
}

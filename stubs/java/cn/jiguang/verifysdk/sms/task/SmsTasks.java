// Stand-in for JVerify's SMS send/check tasks: the Jiguang SMS service is not available, so each reports failure.
package cn.jiguang.verifysdk.sms.task;

import android.content.Context;

import cn.jiguang.verifysdk.sms.listener.SmsListener;

public class SmsTasks {
    private static final int CODE_NOT_AVAILABLE = 3003;

    public static class SmsSendTask {
        private final SmsListener listener;

        public SmsSendTask(Context context, String phone, String uuid, String token, int signId, int tempId, SmsListener listener) {
            this.listener = listener;
        }

        public void start() {
            listener.onResult(CODE_NOT_AVAILABLE, "SMS service not available");
        }
    }

    public static class SmsCheckTask {
        private final SmsListener listener;

        public SmsCheckTask(Context context, String phone, String code, SmsListener listener) {
            this.listener = listener;
        }

        public void start() {
            listener.onResult(CODE_NOT_AVAILABLE, "SMS service not available");
        }
    }
}

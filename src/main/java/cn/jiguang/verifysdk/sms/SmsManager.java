/*
 * Entry point for SMS verification: a lazily created singleton that needs init before it can send
 * or check codes. A send request first runs initCore, which starts the JCore layer once.
 * sendSmsCode then validates through checkParams and starts an SmsSendTask. The task's result
 * flows back through an SmsListener adapted to the caller's RequestCallback. verifySmsCode starts
 * an SmsCheckTask with the stored application context. The timeout is a static field shared by
 * every instance and passes through the clamp in checkTimeout.
 */
package cn.jiguang.verifysdk.sms;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.SdkType;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.impl.JVerificationAction;
import cn.jiguang.verifysdk.sms.init.SmsInitializer;
import cn.jiguang.verifysdk.sms.listener.SmsListener;
import cn.jiguang.verifysdk.sms.task.SmsTasks;
import cn.jiguang.verifysdk.test.TestReporter;
import cn.jiguang.verifysdk.util.DeviceUtils;
import app.util2.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

public class SmsManager {

    /**
     * Thirty seconds in milliseconds by default; setTimeout stores only values that have passed
     * checkTimeout.
     */
    public static long timeout = 30 * 1000l;

    private static SmsManager instance = null;

    private Context appContext;
    private boolean initialized;
    private String uuid = null;
    private String token = null;

    public long checkTimeout(long timeout) {
        // Any value outside the open range 0 to 300000 ms resets to 30000; e.g. 0, -5 and 300000
        // all become 30000, while 299999 is kept.
        if (timeout <= 0 || timeout >= 300 * 1000l) {
            timeout = 30 * 1000l;
        }
        return timeout;
    }

    public void setTimeout(long timeout) {
        SmsManager.timeout = checkTimeout(timeout);
    }

    private SmsManager() {

    }

    public void init(Context context) {
        // A second call is ignored, even if it passes a different context.
        if (initialized) {
            TestReporter.log(1007, "SMS已经初始化");
            return;
        }
        if (context == null) {
            Logger2.warn("SMSSDK", "context  == null ");
            return;
        }
        // Keeps the application context rather than the given one; verifySmsCode later hands it to
        // its check task.
        appContext = context.getApplicationContext();
        SmsInitializer.getInstance().initialize(context);
        TestReporter.log(1008, "SMS初始化成功");
        // Set only after the initializer returns, so if initialize throws, the manager stays
        // uninitialized and a later init can try again.
        initialized = true;
    }

    public static SmsManager getInstance() {
        if (instance == null) {
            instance = new SmsManager();
        }
        return instance;
    }

    boolean pending = false;
    private boolean needInit = true;

    public void initCore(Context app) {
        // needInit makes the executor and action registration and JCore init run on the first call
        // only, whichever entry point makes it.
        if (needInit) {
            needInit = false;
            JCoreInterface.putSingleExecutor("VERIFY");
            JCoreInterface.initAction(SdkType.JVERIFICATION.name(), JVerificationAction.class);
            JCoreInterface.init(app, true);
        }
    }

    public void requestSmsCode(Context context, String mobileNumber, final RequestCallback<String> rc) {
        initCore(context);
        // Passes this instance's uuid and token fields and zero sign and template ids. The
        // three-argument result drops its uuid and forwards code and desc unchanged.
        sendSmsCode(context, mobileNumber, uuid, token, 0, 0, new SmsListener() {
            @Override
            public void onResult(int code, String desc) {
                if (rc != null) {
                    rc.onResult(code, desc);
                }
            }

            @Override
            public void onResult(int code, String desc, String uuid) {
                if (rc != null) {
                    rc.onResult(code, desc);
                }
            }
        });
    }

    private void sendSmsCode(Context context, String phone, String uuid, String token, int signId, int tempId, SmsListener smslistener) {
        // The public entry points have already called initCore, so here it does nothing once
        // needInit is false.
        initCore(context);
        if (!checkParams(phone, uuid, token, smslistener)) {
            return;
        }
        new SmsTasks.SmsSendTask(context, phone, uuid, token, signId, tempId, smslistener).start();
    }

    public void requestSmsCodeWithParams(Context context, String phone, String uuid, String token, final RequestCallback<String> rc) {
        initCore(context);
        // The two-argument result forwards code and desc. The three-argument one always reports
        // 3000 with the message, replacing the listener's code.
        sendSmsCode(context, phone, uuid, token, 0, 0, new SmsListener() {
            @Override
            public void onResult(int code, String desc) {
                if (rc != null) {
                    rc.onResult(code, desc);
                }
            }

            @Override
            public void onResult(int code, String msg, String uuid) {
                if (rc != null) {
                    rc.onResult(3000, msg);
                }
            }
        });
    }

    public AtomicBoolean sending=new AtomicBoolean(false);
    public void onSmsCodeSent(String uuid,String content){

    }

    public void verifySmsCode(String phoneNumber, String smscode, SmsListener smsCheckListener){
        // Requires a prior init; otherwise it only logs, and the listener is never called.
        if(initialized && appContext!=null){
            if(smsCheckListener==null){
                Logger2.error("SMSSDK","smscheckListener is null" );
                return;
            }
            new SmsTasks.SmsCheckTask(appContext,phoneNumber,smscode,smsCheckListener).start();
        }else{
            Logger2.error("SMSSDK","please init SMSSDK" );
        }
    }
    
    public boolean isSmsEnabled(Context context) {
        boolean enbale = DeviceUtils.checkSmsSupport(context);
        Logger2.info("SMSSDK", "checkSmsEnable:" + enbale);
        return enbale;
    }

    private boolean checkParams(String phone, String uuid, String token, SmsListener smslistener) {
        // A failure here is reported through the listener and stops the send: 3001 when not
        // initialized, and 3002 for a null or empty phone.
        if (!initialized || appContext == null) {
            Logger2.warn("SMSSDK", "please init sdk");
            smslistener.onResult(3001, "没有初始化");
            return false;
        }

        if (TextUtils.isEmpty(phone)) {
            Logger2.warn("SMSSDK", "phone is null");
            smslistener.onResult(3002, "phone is null");
            return false;
        }

        if (smslistener == null) {
            Logger2.warn("SMSSDK", "smscodelistener is null");
            return false;
        }

        return true;
    }

}

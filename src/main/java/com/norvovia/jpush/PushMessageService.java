/*
 * Receives JPush SDK callbacks, logs them under one tag and routes a few of them to app code.
 * Alias, tag, tag-check and mobile-number results go to the PushOperatorHandler singleton before
 * the base implementation runs. A successful connection schedules a delayed alias set from the
 * stored id. A notification opened from the tray or an in-app message click launches HomeActivity
 * in "h5" mode when its extras carry a non-empty "link". Custom messages and registration ids are
 * rebroadcast inside the app's own package, and notification-settings checks are posted on the
 * event bus.
 */
package com.norvovia.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.core.AppInitializer;
import app.util2.EventBusHelper;
import app.util2.Logger2;
import app.util2.VzanSPUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationCustomButton;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.vellevik.lib_base.bean.MessageEvent;
import com.norvovia.ui.HomeActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import push.PushOperatorHandler;

/**
 * 自定义接收器
 */
public class PushMessageService extends JPushMessageReceiver {

    /**
     * Tag shared by every Logger2 call in this receiver.
     */
    private static final String TAG = "JIGUANG";

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // The handler sees the result before the base implementation, the same order used for tag,
        // tag-check and mobile-number results.
        PushOperatorHandler.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushOperatorHandler.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
        Logger2.i(TAG, "[onCheckTagOperatorResult] :" + jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        Logger2.i(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        super.onConnected(context, isConnected);
        Logger2.i(TAG, "[onConnected] " + isConnected);

        // The alias is set only when connected and a stored id is non-empty; for a stored id of
        // "123" the alias becomes "prod_123", with 1 passed as the operation sequence.
        if (isConnected && !TextUtils.isEmpty(VzanSPUtils.INSTANCE.getId())) {
            // Set the push alias a little after the connection is established
            ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
            // The id is read again when the task runs ten seconds later, so the alias reflects the
            // stored value at that moment, not at connection time; each connection event creates
            // its own single-thread scheduler.
            scheduler.schedule(
                    () -> JPushInterface.setAlias(AppInitializer.getAppContext(), 1, "prod_" + VzanSPUtils.INSTANCE.getId()),
                    10L, TimeUnit.SECONDS);
            // Shutting down right after scheduling still lets the pending delayed task run,
            // because ScheduledThreadPoolExecutor keeps existing delayed tasks by default; the
            // thread then ends instead of lingering.
            scheduler.shutdown();
        }
    }

    @Override
    public void onInAppMessageClick(Context context, NotificationMessage notificationMessage) {
        super.onInAppMessageClick(context, notificationMessage);
        Logger2.i(TAG, "[onInAppMessageClick] " + notificationMessage);

        try {
            // Malformed or absent extras and a missing "link" key all throw here or in getString,
            // land in the catch and are only logged, so nothing is launched.
            JSONObject jsonObject = new JSONObject(notificationMessage.notificationExtras);
            String link = jsonObject.getString("link");
            if (!TextUtils.isEmpty(link)) HomeActivity.Launcher.start(context, "h5", link);
        } catch (Exception e) {
            Logger2.i(TAG, "[onInAppMessageClick] error : " + e.getMessage());
        }
    }

    @Override
    public void onInAppMessageShow(Context context, NotificationMessage notificationMessage) {
        super.onInAppMessageShow(context, notificationMessage);
        Logger2.i(TAG, "[onInAppMessageShow] " + notificationMessage);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Logger2.i(TAG, "[onMessage] " + customMessage);

        // The same action string is used by onRegister, and setPackage limits delivery to this
        // app; receivers tell the two broadcasts apart by the extra key, "msg" here versus "rid"
        // there.
        Intent messageIntent = new Intent("com.jiguang.demo.message");
        messageIntent.setPackage(context.getPackageName());
        messageIntent.putExtra("msg", customMessage.message);
        context.sendBroadcast(messageIntent);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        PushOperatorHandler.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
        Logger2.i(TAG, "[onMobileNumberOperatorResult] :" + jPushMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);

        Logger2.i(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The button's extra is read from the intent's extras bundle; a null value is logged as a
        // warning and ends the method.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Logger2.warn(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }

        // Each of the three known values and the fallback branch only log which button was
        // pressed; no other action is taken.
        if (nActionExtra.equals("my_extra1")) {
            Logger2.i(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");

        } else if (nActionExtra.equals("my_extra2")) {
            Logger2.i(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");

        } else if (nActionExtra.equals("my_extra3")) {
            Logger2.i(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");

        } else {
            Logger2.i(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Logger2.i(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);

        // isOn becomes the event's payload under code 40992, while source is only logged.
        EventBusHelper.INSTANCE.postEvent(new MessageEvent<>(40992, isOn, null));
    }

    @Override
    public void onNotifyButtonClick(Context context, NotificationCustomButton notificationCustomButton) {
        super.onNotifyButtonClick(context, notificationCustomButton);
        Logger2.i(TAG, "[onNotifyButtonClick] 用户点击了通知栏按钮");
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        Logger2.i(TAG, "[onNotifyMessageArrived] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
        Logger2.i(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        // A separator line is logged before the message itself to make the opened notification
        // easy to spot in the log.
        Logger2.i(TAG, "======================================" + notificationMessage);
        Logger2.i(TAG, "[onNotifyMessageOpened] " + notificationMessage);

        try {
            // Same parsing and launch as onInAppMessageClick, so a tray tap and an in-app click
            // with the same "link" open the same "h5" page.
            JSONObject jsonObject = new JSONObject(notificationMessage.notificationExtras);
            String link = jsonObject.getString("link");
            if (!TextUtils.isEmpty(link)) HomeActivity.Launcher.start(context, "h5", link);
        } catch (Exception e) {
            Logger2.i(TAG, "[onNotifyMessageOpened] error : " + e.getMessage());
        }
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        Logger2.i(TAG, "[onRegister] " + registrationId);
        Intent registrationIntent = new Intent("com.jiguang.demo.message");
        registrationIntent.setPackage(context.getPackageName());
        // The registration id travels under "rid" on the shared action so in-app receivers can
        // tell it from a custom message's "msg".
        registrationIntent.putExtra("rid", registrationId);
        context.sendBroadcast(registrationIntent);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Tag operation results reach the handler first, mirroring the alias, tag-check and
        // mobile-number callbacks.
        PushOperatorHandler.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
        Logger2.i(TAG, "[onTagOperatorResult] :" + jPushMessage);
    }

}

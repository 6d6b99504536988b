// Stand-in for JPush's notification.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}

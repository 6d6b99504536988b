// Stand-in for JPush's notification button.
package cn.jpush.android.api;

public class NotificationCustomButton {
}

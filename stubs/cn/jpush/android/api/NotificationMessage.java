package cn.jpush.android.api;

/**
 * Stand-in for the JPush client's notification data: only the extras the app reads, a JSON string
 * such as {"house_id":"3"}.
 */
public class NotificationMessage {

    public String notificationExtras;
}

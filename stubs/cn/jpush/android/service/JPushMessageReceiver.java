package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

/**
 * Stand-in for the JPush client's receiver base (a push service, not rebuilt here). The push side
 * is a broadcast: an Intent with the action ACTION_NOTIFICATION_OPENED and the notification's JSON
 * extras under EXTRA_NOTIFICATION_EXTRAS means the user opened that notification, and is handed on
 * to onNotifyMessageOpened. Other broadcasts are ignored.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_EXTRAS = "notificationExtras";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            NotificationMessage message = new NotificationMessage();
            message.notificationExtras = intent.getStringExtra(EXTRA_NOTIFICATION_EXTRAS);
            onNotifyMessageOpened(context, message);
        }
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}

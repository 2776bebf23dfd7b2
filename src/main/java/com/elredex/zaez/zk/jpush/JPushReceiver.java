/*
 * Handles taps on push notifications. It reads house_id from the notification's JSON extras and
 * opens AlertActivity with that value in the bundle. The new-task flag is needed because the
 * activity is started from a receiver's context, not from an activity.
 */
package com.elredex.zaez.zk.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.elredex.zaez.zk.activity.housefragment.AlertActivity;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.utils.MyLog;

public class JPushReceiver extends JPushMessageReceiver {
    private final String TAG="JGBroadcastReceiver";

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        //根据接收到的extras数据，选择跳转
        super.onNotifyMessageOpened(context, message);

        Intent intent = new Intent(context, AlertActivity.class);
        String extras = message.notificationExtras;
        MyLog.e("house_id","house_id:"+extras);
        Bundle bundle = new Bundle();
        // GetString returns an empty string when the key text is absent, so AlertActivity may
        // receive an empty house_id.
        bundle.putString("house_id",JsonManage.GetString(extras,"house_id"));
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

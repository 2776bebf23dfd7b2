/*
 * Application entry point that starts Bugly crash reporting and JPush, then copies the screen size
 * into the ConfigAll singleton. It registers lifecycle callbacks that count started activities to
 * log foreground and background transitions. It also exposes the application context statically.
 */
package com.elredex.zaez.zk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;
import com.elredex.zaez.zk.utils.MyLog;

public class MyApplication extends Application {

    /**
     * Set in onCreate, so getContext returns null before the application has been created.
     */
    public static Context applicationContext;

    /**
     * Global sound flag that starts as true.
     */
    public static boolean isOpenSound=true;

    //屏幕宽高
    private int screenWidth;
    private int screenHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        //腾讯Bugly初始化
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        //极光推送初始化
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        //获取屏幕宽高
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Stores the size once at startup so code outside an activity can read it.
        ConfigAll.getInstance().setScreenWidth(screenWidth);
        ConfigAll.getInstance().setScreenHeight(screenHeight);

        //用于监听程序的状态  前台or后台
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counts started activities. Going from 0 to 1 means the app came back to the
                // foreground. When one activity opens another, the new one starts (count 2) before
                // the old one stops (count 1), so no transition is logged.
                mCount++;
                //如果mCount==1，说明是从后台到前台
                if (mCount == 1){
                    MyLog.e("tag","回到前台");
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Reaching 0 means no activity is started, so the app has gone to the background.
                mCount--;
                //如果mCount==0，说明是前台到后台
                if (mCount == 0){
                    MyLog.e("tag", "后台");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

        });
    }

    //当前处于启动状态的Activity数量
    private int mCount = 0;
    /**
     * Static access to the context saved in onCreate.
     */
    public static Context getContext() {
        return applicationContext;
    }
}

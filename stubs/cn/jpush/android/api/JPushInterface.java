package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush client's entry point (a push service, not rebuilt here). It only keeps
 * what the app hands it, so that a test can read back the debug flag, the context and the alias
 * ("fk_" + uid) that the app registered. No message is ever fetched from a push server: a push is
 * delivered by broadcasting to the app's receiver, see JPushMessageReceiver.
 */
public class JPushInterface {

    private static boolean debugMode;
    private static Context context;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    /**
     * sequence identifies the request in the real service's reply; no reply is sent here.
     */
    public static void setAlias(Context ctx, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAlias() {
        return alias;
    }
}

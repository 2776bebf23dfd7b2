/*
 * Passes error messages to Android's Log.e; a null message is logged as the text "null".
 */
package com.elredex.zaez.zk.utils;

import android.util.Log;

public class MyLog {

    //错误级别日志
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

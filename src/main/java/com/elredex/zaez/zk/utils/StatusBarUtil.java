/*
 * Sets or clears FLAG_TRANSLUCENT_STATUS on an activity's window, changing only that bit and
 * keeping the other window flags; the attributes are written back so the window applies the
 * change.
 */
package com.elredex.zaez.zk.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    //设置状态栏是否半透明
    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}

/*
 * Click listener that passes a click on to onNoDoubleClick only when more than MIN_CLICK_TIME
 * milliseconds have passed since the last click it passed on.
 */
package com.elredex.zaez.zk.rzview;

import android.view.View;

import java.util.Calendar;

/**
 * 防止快速点击的监听器
 */

public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_TIME = 1000;
    private long lastClickTime = 0L;

    public NoDoubleClickListener() {
    }

    public void onClick(View v) {
        long currentTimeMills = Calendar.getInstance().getTimeInMillis();
        // Dropped clicks do not move lastClickTime. With a click passed at 5000 ms, a click at
        // 5800 is dropped and one at 6001 passes. Because the start value is 0, the first click
        // always passes.
        if (currentTimeMills - this.lastClickTime > MIN_CLICK_TIME) {
            this.lastClickTime = currentTimeMills;
            this.onNoDoubleClick(v);
        }

    }

    protected abstract void onNoDoubleClick(View v);
}

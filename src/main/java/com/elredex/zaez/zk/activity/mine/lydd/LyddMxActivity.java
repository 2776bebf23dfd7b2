package com.elredex.zaez.zk.activity.mine.lydd;

import android.os.Bundle;

/**
 * Detail of an unpaid ("zt" = "wzf") or paid ("yzf") trip order with the given "id": the same order
 * detail as LyddTkShActivity, headed by the order's state. Payment is not offered.
 */
public class LyddMxActivity extends LyddTkShActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadText(getIntent().getExtras().getString("zt", "").equals("yzf") ? "已支付订单" : "未支付订单");
    }
}

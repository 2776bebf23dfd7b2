package com.elredex.zaez.zk.activity.mine.zd;

import android.os.Bundle;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.R;

/**
 * My bills: hosts ZdYzfFragment, the paid-bill list. An extra "house_id" is accepted and not used.
 */
public class ZdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.activity_zd);
        setHeadText("我的账单");
        // Added directly rather than as a ViewPager page, so its setUserVisibleHint never runs
        // before its view exists.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flContent, new ZdYzfFragment()).commit();
        }
    }
}

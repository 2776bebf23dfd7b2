package com.elredex.zaez.zk.activity.mine;

import android.os.Bundle;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.R;

/**
 * Service agreement and privacy terms. The text is the string resource fwxy_content, set in the
 * layout.
 */
public class FwxyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.activity_fwxy);
        setHeadText("服务协议及隐私条款");
    }
}

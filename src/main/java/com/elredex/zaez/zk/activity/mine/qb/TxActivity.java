/*
 * Shows the withdrawal screen: it inflates the mine_qb_tx layout through the base class with the
 * tab_normal color, sets the title text and paints the header text and back icon white.
 */
package com.elredex.zaez.zk.activity.mine.qb;

import android.os.Bundle;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.R;

public class TxActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.mine_qb_tx, getResources().getColor(R.color.tab_normal));
        //设置标题文字
        setHeadText("提现");
        getTeHead().setTextColor(getResources().getColor(R.color.white));
        getImaBack().setColorFilter(getResources().getColor(R.color.white));
    }
}

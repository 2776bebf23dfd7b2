/*
 * Shows one bill passed in the "map" extra, which ZdflAllFragment fills when a row is tapped. The
 * screen title comes from the "title" extra. The bill's status decides both the status text and
 * the colour and sign of the amount. Payment and creation times are converted from seconds to
 * display dates.
 */
package com.elredex.zaez.zk.activity.mine.qb;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;
import com.elredex.zaez.zk.utils.SerializableMap;

public class ZdflMxActivity extends BaseActivity {
    @BindView(R.id.teHouseArea)
    TextView teHouseArea;
    @BindView(R.id.teZdsy)
    TextView teZdsy;
    @BindView(R.id.teDqzt)
    TextView teDqzt;
    @BindView(R.id.teZff)
    TextView teZff;
    @BindView(R.id.teCjsj)
    TextView teCjsj;
    @BindView(R.id.teZfsj)
    TextView teZfsj;
    @BindView(R.id.teJe)
    TextView teJe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.mine_zdfl_mx_activity, getResources().getColor(R.color.tab_normal));
        getTeHead().setTextColor(getResources().getColor(R.color.white));
        getImaBack().setColorFilter(getResources().getColor(R.color.white));

        Intent intent = getIntent();
        setHeadText(intent.getStringExtra("title") + "账单");

        // The intent must carry a SerializableMap under "map", because ser is used without a null
        // check.
        SerializableMap ser = (SerializableMap) intent.getSerializableExtra("map");
        MyHashMap<String, String> bill = ser.getMap();

        boolean isZf = false;

        // Only a status of "Y", in either case, counts as paid. Any other value, including a
        // missing one, shows 未支付.
        if (bill.get("status", "").equalsIgnoreCase("Y")) {
            isZf = true;
        }
        //"已支付/未支付"
        String zdzt = isZf ? "已支付" : "未支付";

        if (zdzt.equalsIgnoreCase("已支付")) {
            teJe.setTextColor(getResources().getColor(R.color.zaez_color_text_main));
            teJe.setText("+" + bill.get("money", ""));
        } else {
            teJe.setTextColor(getResources().getColor(R.color.color_text_notify));
            teJe.setText(bill.get("money", ""));
        }


        teHouseArea.setText(bill.get("house_info", ""));
        teZdsy.setText(bill.get("title", ""));
        teDqzt.setText(zdzt);

        // A missing time defaults to "0", and "0" shows an empty field instead of a date. Any
        // other value must be numeric seconds, which is multiplied by 1000 for LongToDate.
        String paytime = bill.get("paytime", "0");
        teZfsj.setText(paytime.equalsIgnoreCase("0") ? "" : MyUtils.LongToDate(Long.parseLong(paytime) * 1000));
        String addtime = bill.get("addtime", "0");
        teCjsj.setText(addtime.equalsIgnoreCase("0") ? "" : MyUtils.LongToDate(Long.parseLong(addtime) * 1000));

    }
}

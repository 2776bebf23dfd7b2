package com.elredex.zaez.zk.activity.mine.lydd;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * Read-only detail of an unpaid ("zt" = "wzf") or paid ("yzf") trip order with the given "id".
 * Payment is not offered.
 */
public class LyddMxActivity extends BaseActivity {
    TextView teZt;
    TextView teTitle;
    TextView teCyrs;
    TextView teCyrq;
    TextView teYfje;
    TextView teXdsj;
    TextView teDdbh;
    private final int GetTripOrderInfo = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.activity_lydd_mx, getResources().getColor(R.color.tab_normal));
        setHeadText("订单详情");
        getTeHead().setTextColor(getResources().getColor(R.color.white));
        getImaBack().setColorFilter(getResources().getColor(R.color.white));

        teZt = (TextView) findViewById(R.id.teZt);
        teTitle = (TextView) findViewById(R.id.teTitle);
        teCyrs = (TextView) findViewById(R.id.teCyrs);
        teCyrq = (TextView) findViewById(R.id.teCyrq);
        teYfje = (TextView) findViewById(R.id.teYfje);
        teXdsj = (TextView) findViewById(R.id.teXdsj);
        teDdbh = (TextView) findViewById(R.id.teDdbh);

        Bundle bundle = getIntent().getExtras();
        teZt.setText(bundle.getString("zt", "").equals("yzf") ? "已支付" : "未支付");
        GetTripOrderInfo(bundle.getString("id", ""));
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == GetTripOrderInfo) {
                if (!JsonManage.GetString(HttpString, "status").equals("1")) return false;
                MyHashMap<String, String> orderInfo = JsonManage.GetMyMap(JsonManage.GetString(HttpString, "data"));
                if (orderInfo == null) return false;
                teTitle.setText(orderInfo.get("title", ""));
                int n = Integer.parseInt(orderInfo.get("num", "0"));
                int e = Integer.parseInt(orderInfo.get("ertong_num", "0"));
                teCyrs.setText(n + "成人");
                if (e > 0) teCyrs.append(e + "儿童");
                teCyrq.setText(orderInfo.get("date", ""));
                teYfje.setText("￥ " + orderInfo.get("money", ""));
                long dateTime = Long.parseLong(orderInfo.get("addtime", "0")) * 1000;
                teXdsj.setText(MyUtils.LongToDate(dateTime, "yyyy-MM-dd HH:mm:ss"));
                teDdbh.setText(orderInfo.get("order_sn", ""));
            }
            return false;
        }
    });

    private void GetTripOrderInfo(String id) {
        MyHashMap<String, String> hashMap = new MyHashMap<>();
        hashMap.put("uid", ConfigAll.getInstance().uid);
        hashMap.put("device_id", ConfigAll.getInstance().device_id);
        hashMap.put("user_type", ConfigAll.getInstance().user_type);
        hashMap.put("id", id);
        OkHttpClientUtil.getInstance().postDataAsync(this, "获取详情...", "common/getTripOrderInfo.html", hashMap, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String Data) throws IOException {
                HttpString = Data;
                handler.sendEmptyMessage(GetTripOrderInfo);
            }

            @Override
            public void failed(Call call, IOException e) {
            }
        });
    }
}

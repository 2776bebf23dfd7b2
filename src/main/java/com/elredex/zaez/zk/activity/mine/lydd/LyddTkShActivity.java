/*
 * Shows the details and refund state of one trip order. onCreate styles the header, reads the
 * order "id" extra and requests the order info. The success callback stores the raw body in
 * HttpString and messages the handler. The handler renders only when the body's status is "1" and
 * its data parses. It fills title, party size, amount, order time and number, then shows at most
 * one refund-state label, chosen by the order status.
 */
package com.elredex.zaez.zk.activity.mine.lydd;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;

import java.io.IOException;

import butterknife.BindView;
import okhttp3.Call;

public class LyddTkShActivity extends BaseActivity {
    @BindView(R.id.teSqtkz)
    TextView teSqtkz;
    @BindView(R.id.teTkcg)
    TextView teTkcg;
    @BindView(R.id.teTitle)
    TextView teTitle;
    @BindView(R.id.teCyrs)
    TextView teCyrs;
    @BindView(R.id.teYfje)
    TextView teYfje;
    @BindView(R.id.teXdsj)
    TextView teXdsj;
    @BindView(R.id.teDdbh)
    TextView teDdbh;
    private MyHashMap<String, String> orderInfo;
    /**
     * Defaults to empty so a missing extra still sends an "id" entry.
     */
    private String order_id = "";
    private final int GetTripOrderInfo = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header title and back icon are set to white below, against the colour passed here.
        this.BaseSetContentView(R.layout.mine_lydd_tk_sh,getResources().getColor(R.color.tab_normal));
        setHeadText("申请退款");
        getTeHead().setTextColor(getResources().getColor(R.color.white));
        getImaBack().setColorFilter(getResources().getColor(R.color.white));

        Bundle bundle = getIntent().getExtras();
        String zt = bundle.getString("zt", "");
        order_id = bundle.getString("id", "");

        GetTripOrderInfo(order_id);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GetTripOrderInfo:
                    // Any status other than "1" leaves the screen as laid out. This check also
                    // covers the failure path, which sends the message without setting HttpString.
                    if (!JsonManage.GetString(HttpString,"status").equals("1")) return false;
                    orderInfo = JsonManage.GetMyMap(JsonManage.GetString(HttpString, "data"));
                    if(orderInfo == null) return false;
                    teTitle.setText(orderInfo.get("title", ""));
                    // Counts are parsed as integers: num "3" with ertong_num "0" shows only 3成人,
                    // and a non-numeric value throws.
                    int adults = Integer.parseInt(orderInfo.get("num","0"));
                    int children = Integer.parseInt(orderInfo.get("ertong_num", "0"));
                    teCyrs.setText(adults + "成人");
                    if(children > 0) teCyrs.append(children + "儿童");
                    teYfje.setText("￥ " + orderInfo.get("money",""));
                    // addtime is read as seconds and multiplied into milliseconds for LongToDate,
                    // so "60" becomes 60000. A non-numeric value throws; an absent one gives 0.
                    long dateTime = Long.parseLong(orderInfo.get("addtime", "0")) * 1000;
                    teXdsj.setText(MyUtils.LongToDate(dateTime, "yyyy-MM-dd HH:mm:ss"));
                    teDdbh.setText(orderInfo.get("order_sn",""));
                    // Both labels are hidden first, so a status that is neither "refund" nor
                    // "refunded" shows none. Matching ignores case.
                    teSqtkz.setVisibility(View.GONE);
                    teTkcg.setVisibility(View.GONE);
                    if (orderInfo.get("status","").equalsIgnoreCase("refund")) {
                        teSqtkz.setVisibility(View.VISIBLE); // 退款中
                    }
                    if (orderInfo.get("status","").equalsIgnoreCase("refunded")) {
                        teTkcg.setVisibility(View.VISIBLE); // 已退款
                    }
                    break;
            }
            return false;
        }
    });

    private void GetTripOrderInfo(String id) {
        MyHashMap<String,String> hashMap = new MyHashMap<>();
        hashMap.put("uid", ConfigAll.getInstance().uid);
        hashMap.put("device_id", ConfigAll.getInstance().device_id);
        hashMap.put("user_type", ConfigAll.getInstance().user_type);
        hashMap.put("id", id);
        OkHttpClientUtil.getInstance().postDataAsync(this, "获取详情...", "common/getTripOrderInfo.html", hashMap, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String Data) throws IOException {
                // The body is stored before messaging so handleMessage parses the current
                // response.
                HttpString = Data;
                handler.sendEmptyMessage(GetTripOrderInfo);
            }
            @Override
            public void failed(Call call, IOException e) {
                handler.sendEmptyMessage(GetTripOrderInfo);
            }
        });
    }
}

/*
 * Shows a wallet screen with a balance from the user-info endpoint and, for each bill category,
 * the total, paid and unpaid amounts with order counts from the order-statistics endpoint.
 * onCreate starts both POST requests at the same time. Each network callback posts a message that
 * carries the raw response, and its what code tells the handler how to parse it. Tapping a
 * category opens ZdflActivity with that category's order_type. The withdraw label opens
 * TxActivity with the balance on screen, and the header's more icon opens a bottom sheet that
 * links to withdrawal records and bank cards.
 */
package com.elredex.zaez.zk.activity.mine.qb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.mine.qb.yhk.MyBankCardActivity;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyMath;
import com.elredex.zaez.zk.view.BottomDialogView;

import java.io.IOException;
import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;

public class QbMainActivity extends BaseActivity {

    @BindView(R.id.teTx)
    TextView teTx;
    @BindView(R.id.teJe)
    TextView teJe;
    @BindView(R.id.llFz)
    LinearLayout llFz;
    @BindView(R.id.llSf)
    LinearLayout llSf;
    @BindView(R.id.llDf)
    LinearLayout llDf;
    @BindView(R.id.llRq)
    LinearLayout llRq;
    @BindView(R.id.llQt)
    LinearLayout llQt;
    @BindView(R.id.llHead1)
    LinearLayout llHead1;


    @BindView(R.id.teYsjeFz)
    TextView teYsjeFz;
    @BindView(R.id.teYzfFz)
    TextView teYzfFz;
    @BindView(R.id.teWzfFz)
    TextView teWzfFz;

    @BindView(R.id.teYsjeDdsFz)
    TextView teYsjeDdsFz;
    @BindView(R.id.teWzfDdsFz)
    TextView teWzfDdsFz;
    @BindView(R.id.teYzfDdsFz)
    TextView teYzfDdsFz;

    @BindView(R.id.teYsjeSf)
    TextView teYsjeSf;
    @BindView(R.id.teYzfSf)
    TextView teYzfSf;
    @BindView(R.id.teWzfSf)
    TextView teWzfSf;

    @BindView(R.id.teYsjeDdsSf)
    TextView teYsjeDdsSf;
    @BindView(R.id.teWzfDdsSf)
    TextView teWzfDdsSf;
    @BindView(R.id.teYzfDdsSf)
    TextView teYzfDdsSf;

    @BindView(R.id.teYsjeDf)
    TextView teYsjeDf;
    @BindView(R.id.teYzfDf)
    TextView teYzfDf;
    @BindView(R.id.teWzfDf)
    TextView teWzfDf;

    @BindView(R.id.teYsjeDdsDf)
    TextView teYsjeDdsDf;
    @BindView(R.id.teWzfDdsDf)
    TextView teWzfDdsDf;
    @BindView(R.id.teYzfDdsDf)
    TextView teYzfDdsDf;

    @BindView(R.id.teYsjeRq)
    TextView teYsjeRq;
    @BindView(R.id.teYzfRq)
    TextView teYzfRq;
    @BindView(R.id.teWzfRq)
    TextView teWzfRq;

    @BindView(R.id.teYsjeDdsRq)
    TextView teYsjeDdsRq;
    @BindView(R.id.teWzfDdsRq)
    TextView teWzfDdsRq;
    @BindView(R.id.teYzfDdsRq)
    TextView teYzfDdsRq;

    @BindView(R.id.teYsjeQt)
    TextView teYsjeQt;
    @BindView(R.id.teYzfQt)
    TextView teYzfQt;
    @BindView(R.id.teWzfQt)
    TextView teWzfQt;

    @BindView(R.id.teYsjeDdsQt)
    TextView teYsjeDdsQt;
    @BindView(R.id.teWzfDdsQt)
    TextView teWzfDdsQt;
    @BindView(R.id.teYzfDdsQt)
    TextView teYzfDdsQt;
    /**
     * tePay and teUnPay show the sums of pay_money and nopay_money over every statistics row,
     * including rows whose order_type has no category panel.
     */
    @BindView(R.id.tePay)
    TextView tePay;
    @BindView(R.id.teUnPay)
    TextView teUnPay;

    /**
     * Message codes posted by the network callbacks; they must stay distinct because handleMessage
     * chooses its parsing branch by msg.what alone.
     */
    private final int GetOrderTongji = 100;
    private final int GetUserInfo = 200;

    /**
     * Styles the shared header white on the tab_normal color and turns the header's detail icon
     * into a more button for ShowDialog, then fires both requests; their responses may arrive in
     * either order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.activity_qb_main, getResources().getColor(R.color.tab_normal));
        setHeadText("钱包");
        getTeHead().setTextColor(getResources().getColor(R.color.white));
        getImaBack().setColorFilter(getResources().getColor(R.color.white));

        setImaMxVisibable(true);
        // Hides the count badge beside the icon, because here the icon only opens the menu.
        getTeMxsl().setVisibility(View.GONE);
        getImaMx().setImageResource(R.mipmap.icon_more);
        getImaMx().setColorFilter(getResources().getColor(R.color.white));
        getImaMx().setOnClickListener(view -> ShowDialog());
        GetOrderTongji();
        GetUserInfo();

    }


    /**
     * The order_type values sent here must match the ones the handler uses to fill panels: rent 1,
     * electricity 2, water 3, gas 4, other 9. Water and electricity are not in layout order: llSf
     * maps to 3 and llDf maps to 2.
     */
    @OnClick({R.id.teTx, R.id.llFz, R.id.llSf, R.id.llDf, R.id.llRq, R.id.llQt})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.teTx:
//提现
                bundle.putString("money", teJe.getText().toString());
                StartActivity(TxActivity.class, bundle);
                break;
            case R.id.llFz:
//房租
                bundle.putString("title", "房租");
                bundle.putInt("order_type", 1);
                StartActivity(ZdflActivity.class, bundle);
                break;
            case R.id.llSf:
//水费
                bundle.putString("title", "水费");
                bundle.putInt("order_type", 3);
                StartActivity(ZdflActivity.class, bundle);
                break;
            case R.id.llDf:
//电费
                bundle.putString("title", "电费");
                bundle.putInt("order_type", 2);
                StartActivity(ZdflActivity.class, bundle);
                break;
            case R.id.llRq:
//燃气
                bundle.putString("title", "燃气");
                bundle.putInt("order_type", 4);
                StartActivity(ZdflActivity.class, bundle);
                break;
            case R.id.llQt:
//其他
                bundle.putString("title", "其他");
                bundle.putInt("order_type", 9);
                StartActivity(ZdflActivity.class, bundle);
                break;
        }
    }


    /**
     * Inflates a new menu view and builds a new dialog on every tap, so nothing carries over
     * between openings; each option dismisses the dialog before starting its activity.
     */
    private void ShowDialog() {
        BottomDialogView.Builder builder = new BottomDialogView.Builder(this);
        View view = View.inflate(this, R.layout.qbmain_dialog_layout, null);
        TextView teTxjl = view.findViewById(R.id.teTxjl);
        TextView teYhk = view.findViewById(R.id.teYhk);
        TextView teQx = view.findViewById(R.id.teQx);
        final BottomDialogView dialog = builder.view(view)
                .WindowMode(builder.MODE_WAPPCONTENT)
                .AnimationStyle(builder.STYLE_BOTTOM)
                .build();

        dialog.show();

        //提现记录
        teTxjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                StartActivity(TxjlActivity.class);
            }
        });

        //银行卡
        teYhk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                StartActivity(MyBankCardActivity.class);
            }
        });

        teQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Built in a field initializer, so it uses the looper of the thread that constructs the
     * activity, which is the main thread; that is where the branches below update the views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            HttpString = msg.obj == null ? "" : (String) msg.obj;
            switch (msg.what) {
                case GetOrderTongji:
                    // Parses the reply carried by the message (empty after a failure); nothing on
                    // screen changes unless its status field is "1".
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        ArrayList<MyHashMap<String, String>> array = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
                        // Both totals restart at zero for each handled response, so the figures
                        // are recomputed rather than added to earlier ones.
                        double mPayTotal = 0;
                        double mNoPayTotal = 0;

                        for (int i = 0; i < array.size(); i++) {
                            // Missing amounts default to "0", and MyMath.addDouble adds each row.
                            // Example: rows with pay_money "100.5" and "20" give 120.5, shown by
                            // String.valueOf as "120.5", while an empty array shows "0.0".
                            // Double.parseDouble throws on text that is not a number.
                            mPayTotal = MyMath.addDouble(mPayTotal, Double.parseDouble(array.get(i).get("pay_money", "0")));
                            mNoPayTotal = MyMath.addDouble(mNoPayTotal, Double.parseDouble(array.get(i).get("nopay_money", "0")));

                            // Each row fills the six labels of the panel whose order_type matches.
                            // A category missing from the response keeps its previous text, and a
                            // row with any other order_type fills nothing but still counts toward
                            // the totals.
                            if (array.get(i).get("order_type").equals("1")) {
                                teYsjeFz.setText(array.get(i).get("total_money", "0"));
                                teYsjeDdsFz.setText("订单数：" + array.get(i).get("total_num", "0"));
                                teYzfFz.setText(array.get(i).get("pay_money", "0"));
                                teYzfDdsFz.setText("订单数：" + array.get(i).get("pay_num", "0"));
                                teWzfFz.setText(array.get(i).get("nopay_money", "0"));
                                teWzfDdsFz.setText("订单数：" + array.get(i).get("nopay_num", "0"));
                            } else if (array.get(i).get("order_type").equals("2")) {
                                teYsjeDf.setText(array.get(i).get("total_money", "0"));
                                teYsjeDdsDf.setText("订单数：" + array.get(i).get("total_num", "0"));
                                teYzfDf.setText(array.get(i).get("pay_money", "0"));
                                teYzfDdsDf.setText("订单数：" + array.get(i).get("pay_num", "0"));
                                teWzfDf.setText(array.get(i).get("nopay_money", "0"));
                                teWzfDdsDf.setText("订单数：" + array.get(i).get("nopay_num", "0"));
                            } else if (array.get(i).get("order_type").equals("3")) {
                                teYsjeSf.setText(array.get(i).get("total_money", "0"));
                                teYsjeDdsSf.setText("订单数：" + array.get(i).get("total_num", "0"));
                                teYzfSf.setText(array.get(i).get("pay_money", "0"));
                                teYzfDdsSf.setText("订单数：" + array.get(i).get("pay_num", "0"));
                                teWzfSf.setText(array.get(i).get("nopay_money", "0"));
                                teWzfDdsSf.setText("订单数：" + array.get(i).get("nopay_num", "0"));
                            } else if (array.get(i).get("order_type").equals("4")) {
                                teYsjeRq.setText(array.get(i).get("total_money", "0"));
                                teYsjeDdsRq.setText("订单数：" + array.get(i).get("total_num", "0"));
                                teYzfRq.setText(array.get(i).get("pay_money", "0"));
                                teYzfDdsRq.setText("订单数：" + array.get(i).get("pay_num", "0"));
                                teWzfRq.setText(array.get(i).get("nopay_money", "0"));
                                teWzfDdsRq.setText("订单数：" + array.get(i).get("nopay_num", "0"));
                            } else if (array.get(i).get("order_type").equals("9")) {
                                teYsjeQt.setText(array.get(i).get("total_money", "0"));
                                teYsjeDdsQt.setText("订单数：" + array.get(i).get("total_num", "0"));
                                teYzfQt.setText(array.get(i).get("pay_money", "0"));
                                teYzfDdsQt.setText("订单数：" + array.get(i).get("pay_num", "0"));
                                teWzfQt.setText(array.get(i).get("nopay_money", "0"));
                                teWzfDdsQt.setText("订单数：" + array.get(i).get("nopay_num", "0"));
                            }
                        }
                        tePay.setText(String.valueOf(mPayTotal));
                        teUnPay.setText(String.valueOf(mNoPayTotal));
                    }
                    break;
                case GetUserInfo:
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        // Passes the parsed data object to ConfigAll through setUserInfo, then
                        // shows its money field, using "0" when the field is absent.
                        MyHashMap<String, String> Info = JsonManage.GetMyMap(JsonManage.GetString(HttpString, "data"));
                        ConfigAll.getInstance().setUserInfo(Info);
                        teJe.setText(Info.get("money", "0"));
                    }

                    break;

            }
            // Returning false lets the Handler also call its own handleMessage, which this
            // anonymous Handler does not override.
            return false;
        }
    });

    //获取用户信息
    private void GetUserInfo() {
        // Requests the user record by the mobile number held in ConfigAll; the failure callback
        // does nothing, so the balance keeps its previous text.
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("mobile", ConfigAll.getInstance().mobile);
        OkHttpClientUtil.getInstance().postDataAsync("common/getUserInfo.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                // The reply travels with its message, so GetOrderTongji's reply cannot take its place.
                handler.obtainMessage(GetUserInfo, response).sendToTarget();
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    //获取订单统计
    private void GetOrderTongji() {
        // Clears HttpString before posting; the handler reads the reply carried by the message,
        // which the failure callback below sends without one. The request carries the uid and
        // device_id held in ConfigAll.
        HttpString = "";
        MyHashMap<String,String> map=new MyHashMap<>();
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("device_id", ConfigAll.getInstance().device_id);
        OkHttpClientUtil.getInstance().postDataAsync(this,"houseowner/getOrderTongji.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                handler.obtainMessage(GetOrderTongji, response).sendToTarget();
            }

            @Override
            public void failed(Call call, IOException e) {
                // Posts the statistics message even on failure, with no reply, so the handler
                // changes nothing.
                handler.sendEmptyMessage(GetOrderTongji);
            }
        });
    }
}

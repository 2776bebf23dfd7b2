/*
 * Lets the user ask for a refund on one trip order. onCreate fetches the order by the intent's
 * "id" extra, the success callback fills ddInfo, and a Handler message then shows the title, party
 * size, amount, time and order number. The confirm button is enabled only while the reason field
 * is non-empty. A click posts a "refund" action with the loaded order id and the typed reason.
 * Both network callbacks report back through the same handler, keyed by message code, so views
 * change only inside handleMessage, and the refund result is read from the HttpString field.
 */
package com.elredex.zaez.zk.activity.mine.lydd;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class LyddSqtkActivity extends BaseActivity {
    @BindView(R.id.edTkly)
    EditText edTkly;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.teTitle)
    TextView teTitle;
    @BindView(R.id.teCyrs)
    TextView teCyrs;
    @BindView(R.id.teJe)
    TextView teJe;
    @BindView(R.id.teXdsj)
    TextView teXdsj;
    @BindView(R.id.teDdbh)
    TextView teDdbh;

    /**
     * Message codes for the handler; each request's callbacks send their own code so handleMessage
     * knows which response to process.
     */
    private final int GetTripOrderInfo = 100;
    private final int EditTripOrder = 200;

    /**
     * Parsed order data; null until an info request succeeds and reset to null at the start of
     * each one, which is what the click listener and the render step test.
     */
    private MyHashMap<String, String> ddInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.BaseSetContentView(R.layout.mine_lydd_sqtk);
        setHeadText("申请退款");

        // The activity expects an extras bundle carrying the order "id"; getExtras() is used
        // without a check.
        GetTripOrderInfo(getIntent().getExtras().getString("id"));
        edTkly.setText("");
        // Starts disabled because the field was just cleared and the watcher only reacts to later
        // edits.
        btnConfirm.setEnabled(false);
        edTkly.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Only an exactly empty string disables the button; a reason of just spaces, such
                // as "  ", enables it and is sent as typed.
                if(edTkly.getText().toString().equalsIgnoreCase("")) {
                    btnConfirm.setEnabled(false);
                }
                else {
                    btnConfirm.setEnabled(true);
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the id returned by the info request, not the intent extra, so a click
                // before ddInfo has loaded does nothing.
                if (ddInfo == null) return;
                EditTripOrder(ddInfo.get("id"));
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GetTripOrderInfo:
                    // A failed info request leaves ddInfo null, so the views keep their layout
                    // text.
                    if(ddInfo == null) return false;
                    teTitle.setText(ddInfo.get("title", ""));
                    // Counts go through Integer.parseInt, so a non-numeric value throws, and
                    // absent keys default to "0". Example: num "2" and ertong_num "1" give 2成人1儿童,
                    // while ertong_num "0" leaves just 2成人.
                    int adults = Integer.parseInt(ddInfo.get("num","0"));
                    int children = Integer.parseInt(ddInfo.get("ertong_num", "0"));
                    teCyrs.setText(adults + "成人");
                    if(children > 0) teCyrs.append(children + "儿童");
                    teXdsj.setText(ddInfo.get("date", ""));
                    teDdbh.setText(ddInfo.get("order_sn", ""));
                    teJe.setText("￥" + ddInfo.get("money", ""));
                    break;
                case EditTripOrder:
                    // On failure HttpString is cleared, so neither status nor msg is read from an
                    // earlier response.
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        // Only status "1" closes the screen; any other status keeps it open and
                        // shows the server message (a failed request: 网络连接失败).
                        finish();
                    }
                    else {
                        MyUtils.ShowToast(HttpString.isEmpty() ? "网络连接失败" : JsonManage.GetString(HttpString, "msg"));
                    }
                    break;
            }
            return false;
        }
    });

    private void GetTripOrderInfo(String id) {
        ddInfo = null;
        MyHashMap<String,String> hashMap = new MyHashMap<>();
        hashMap.put("uid", ConfigAll.getInstance().uid);
        hashMap.put("device_id", ConfigAll.getInstance().device_id);
        hashMap.put("user_type", ConfigAll.getInstance().user_type);
        hashMap.put("id", id);
        OkHttpClientUtil.getInstance().postDataAsync(this, "清稍等..", "common/getTripOrderInfo.html", hashMap, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String Data) throws IOException {
                ddInfo = JsonManage.GetMyMap(JsonManage.GetString(Data, "data"));
                // ddInfo is assigned before the message is sent, so the handler sees the new map
                // when it runs.
                handler.sendEmptyMessage(GetTripOrderInfo);
            }
            @Override
            public void failed(Call call, IOException e) {
                // ddInfo stays null from the reset in GetTripOrderInfo, so the handler skips
                // rendering and clicks stay no-ops.
                handler.sendEmptyMessage(GetTripOrderInfo);
            }
        });
    }

    private void EditTripOrder(String id) {
        MyHashMap<String,String> hashMap = new MyHashMap<>();
        hashMap.put("uid", ConfigAll.getInstance().uid);
        hashMap.put("device_id", ConfigAll.getInstance().device_id);
        hashMap.put("user_type", ConfigAll.getInstance().user_type);
        hashMap.put("id", id);
        // The fixed "refund" action selects the edit the endpoint makes; the reason is the field
        // text, untrimmed.
        hashMap.put("action", "refund");
        hashMap.put("reason", edTkly.getText().toString());
        OkHttpClientUtil.getInstance().postDataAsync(this, "请稍等..", "common/editTripOrder.html", hashMap, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String Data) throws IOException {
                // The raw body is kept for the handler, which parses status and msg from it.
                HttpString = Data;
                handler.sendEmptyMessage(EditTripOrder);
            }
            @Override
            public void failed(Call call, IOException e) {
                HttpString = "";
                handler.sendEmptyMessage(EditTripOrder);
            }
        });
    }

}

/*
 * Builds one blank traveller per person, adults first and then children, and shows each as a text
 * row. Tapping a row edits it through RmjdDdEditActivity, which returns the row position with
 * result 111. users and rows are parallel lists: index i is the same person in both, and
 * rowText(i) rebuilds a row from users. Submitting needs a name for every traveller. The response
 * reaches the main-thread handler, which opens LyddActivity on status "1" and otherwise shows the
 * server message.
 */
package com.elredex.zaez.zk.activity.mainfragment.lyjd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.mine.lydd.LyddActivity;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyMath;
import com.elredex.zaez.zk.utils.MyUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * Booking confirmation for a trip date: shows the adult and child counts and totals from the
 * extras, takes one traveller per person through RmjdDdEditActivity (result 111), and submits an
 * unpaid trip order (common/addTripOrder.html). The order then shows under the unpaid trip orders.
 */
public class RmjdDdActivity extends BaseActivity {
    /**
     * Message code the order response is posted under.
     */
    private final int AddTripOrder = 100;
    /**
     * cr is the adult count and et the child count; together they fix the number of traveller rows
     * and the adult/child split in rowText.
     */
    private int cr, et;
    private String trip_id, date;
    /**
     * users is parallel to rows, the list that backs the adapter.
     */
    private ArrayList<MyHashMap<String, String>> users = new ArrayList<>();
    private ArrayList<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.activity_rmjd_dd);
        setHeadText("确认订单");

        Bundle bundle = getIntent().getExtras();
        cr = bundle.getInt("cr", 0);
        et = bundle.getInt("et", 0);
        double crMoney = bundle.getDouble("crMoney", 0);
        double etMoney = bundle.getDouble("etMoney", 0);
        trip_id = bundle.getString("trip_id", "");
        date = bundle.getString("date", "");

        ((TextView) findViewById(R.id.teCyrq)).setText(date);
        ((TextView) findViewById(R.id.teCyrs)).setText(cr + "成人" + (et > 0 ? et + "儿童" : ""));
        ((TextView) findViewById(R.id.teCrMoney)).setText("￥" + MyUtils.doubleTrans("" + crMoney));
        ((TextView) findViewById(R.id.teEtMoney)).setText("￥" + MyUtils.doubleTrans("" + etMoney));
        ((TextView) findViewById(R.id.teZj)).setText("￥" + MyUtils.doubleTrans("" + MyMath.addDouble(crMoney, etMoney)));

        // One traveller per adult and child, each filled in through RmjdDdEditActivity.
        for (int i = 0; i < cr + et; i++) {
            MyHashMap<String, String> user = new MyHashMap<>();
            // An empty name marks an unfilled traveller; rowText and AddTripOrder both test it.
            user.put("name", "");
            user.put("sfz", "");
            users.add(user);
            rows.add(rowText(i));
        }
        ListView listView = findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, RmjdDdEditActivity.class);
            // The position goes out and comes back, so the result updates the same index.
            intent.putExtra("position", position);
            intent.putExtra("name", users.get(position).get("name"));
            intent.putExtra("sfz", users.get(position).get("sfz"));
            startActivityForResult(intent, 111);
        });

        findViewById(R.id.btnConfirm).setOnClickListener(v -> AddTripOrder());
    }

    private String rowText(int i) {
        // With cr=2 and et=1: i=0 gives 成人1, i=1 gives 成人2, and i=2 gives 儿童 with i-cr+1=1.
        String who = i < cr ? "成人" + (i + 1) : "儿童" + (i - cr + 1);
        String name = users.get(i).get("name", "");
        return who + "：" + (name.equals("") ? "点击添加出游人" : name + "  " + users.get(i).get("sfz", ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code.
        if (resultCode == 111 && data != null) {
            int position = data.getIntExtra("position", 0);
            users.get(position).put("name", data.getStringExtra("name"));
            users.get(position).put("sfz", data.getStringExtra("sfz"));
            // rows is the adapter's own list, so replacing the entry and notifying redraws that
            // row.
            rows.set(position, rowText(position));
            adapter.notifyDataSetChanged();
        }
    }

    private void AddTripOrder() {
        for (MyHashMap<String, String> user : users) {
            // The first unnamed traveller stops the submit. With cr+et=0 the loop is empty and the
            // order is sent.
            if (user.get("name", "").equals("")) {
                ShowCenterToastString("请添加出游人");
                return;
            }
        }
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("device_id", ConfigAll.getInstance().device_id);
        map.put("trip_id", trip_id);
        map.put("date", date);
        map.put("cr", String.valueOf(cr));
        map.put("et", String.valueOf(et));
        // All travellers go as one string built by MyArrayMapToString.
        map.put("users", MyArrayMapToString(users));
        OkHttpClientUtil.getInstance().postDataAsync(this, "正在提交...", "common/addTripOrder.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                // Stored in the inherited HttpString for handleMessage to read.
                HttpString = response;
                handler.sendEmptyMessage(AddTripOrder);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == AddTripOrder) {
                if (JsonManage.GetString(HttpString, "status").equals("1")) {
                    MyUtils.ShowToast("下单成功");
                    StartActivity(LyddActivity.class);
                    // Finishing keeps Back from returning to a confirmation that was already
                    // submitted.
                    finish();
                } else {
                    ShowCenterToastString(JsonManage.GetString(HttpString, "msg"));
                }
            }
            return false;
        }
    });
}

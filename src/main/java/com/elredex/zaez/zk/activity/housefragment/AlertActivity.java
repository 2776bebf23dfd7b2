/*
 * Shows a paged list of alarm records for one house. GetYanGanAlarm posts the house id and the
 * current page; both network callbacks store the body (empty on failure) in HttpString and post to
 * the handler. The handler stops the refresh and load indicators, appends each non-empty page to
 * DataList and advances pageIndex. Pull-to-refresh resets paging and list state before fetching
 * page 1, load-more fetches the page pageIndex points at, and Adapter renders DataList.
 */
package com.elredex.zaez.zk.activity.housefragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;
import com.elredex.zaez.zk.view.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class AlertActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private Adapter adapter;

    private final int GetYanGanAlarm = 100;
    /**
     * One-based number of the next page to request. It rises only after a non-empty page arrives,
     * so after an empty page the next load asks for that same page again.
     */
    private int pageIndex = 1;
    private String house_id = "";
    /**
     * DataList accumulates every page received since the last refresh; DataList_temp holds only
     * the most recent page.
     */
    private ArrayList<MyHashMap<String, String>> DataList = new ArrayList<>();
    private ArrayList<MyHashMap<String, String>> DataList_temp;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GetYanGanAlarm:
                    // Both indicators are stopped before the status check, so they also stop on
                    // failure.
                    refreshLayout.setRefreshing(false);
                    if (refreshLayout.getLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        DataList_temp = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
                        // An empty page appends nothing and leaves pageIndex unchanged.
                        if (DataList_temp.size() == 0) {
                            return false;
                        }
                        pageIndex++;
                        // The first page after start or refresh creates and attaches a new
                        // adapter; later pages are appended and the existing adapter is notified.
                        if (DataList.size() == 0) {
                            DataList.addAll(DataList_temp);
                            adapter = new Adapter();
                            listView.setAdapter(adapter);
                        } else {
                            DataList.addAll(DataList_temp);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty HttpString is what the failed callback stores, so it shows the
                        // generic failure toast; otherwise the server's msg is shown.
                        MyUtils.ShowToast(HttpString.isEmpty() ? "网络连接失败" : JsonManage.GetString(HttpString, "msg"));
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.house_alert);

        setHeadText("详情");
        // The ListView shows this view, with the alert icon, while it has no adapter or no rows.
        View emptyView = findViewById(R.id.emptyView);
        ImageView imageView = emptyView.findViewById(R.id.imageView);
        imageView.setImageResource(R.mipmap.icon_empty_alert);
        listView.setEmptyView(emptyView);
        listView.setAdapter(null);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            house_id = bundle.getString("house_id", "");
        }
        GetYanGanAlarm();

        // Refresh detaches the adapter and replaces DataList with a fresh list before requesting
        // page 1, so the handler's empty-list branch builds a new adapter.
        refreshLayout.setOnRefreshListener(() -> {
            adapter = null;
            listView.setAdapter(null);
            pageIndex = 1;
            DataList = new ArrayList<>();
            GetYanGanAlarm();
        });

        refreshLayout.setOnLoadListener(() -> {
            GetYanGanAlarm();
        });
    }

    private void GetYanGanAlarm() {
        // Cleared before each request, so it never holds the previous page while a new one is
        // pending.
        DataList_temp = new ArrayList<>();
        MyHashMap<String, String> params = new MyHashMap<>();
        params.put("uid", ConfigAll.getInstance().uid);
        params.put("device_id", ConfigAll.getInstance().device_id);
        params.put("house_id", house_id);
        params.put("page", String.valueOf(pageIndex));
        params.put("page_size", String.valueOf(pageSize));
        OkHttpClientUtil.getInstance().postDataAsync("houser/getYanGanAlarm.html", params, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                handler.sendEmptyMessage(GetYanGanAlarm);
            }

            @Override
            public void failed(Call call, IOException e) {
                HttpString = "";
                handler.sendEmptyMessage(GetYanGanAlarm);
            }
        });
    }

    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return DataList.size();
        }

        @Override
        public Object getItem(int position) {
            return DataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are recycled: a new row gets its ViewHolder stored as the tag, and a
            // reused row gets it back from the tag.
            if (convertView == null) {
                convertView = View.inflate(AlertActivity.this, R.layout.house_alert_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.teHouseName.setText(DataList.get(position).get("house_address", ""));
            // addtime is in seconds and is multiplied by 1000 to give milliseconds for LongToDate;
            // a missing value defaults to "0", which gives 0.
            long time = Long.parseLong(DataList.get(position).get("addtime", "0")) * 1000;
            holder.teTime.setText(MyUtils.LongToDate(time, "yyyy-MM-dd HH:mm:ss"));
            holder.teAlertInfo.setText(DataList.get(position).get("content", ""));
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.teHouseName)
            TextView teHouseName;
            @BindView(R.id.teTime)
            TextView teTime;
            @BindView(R.id.teAlertInfo)
            TextView teAlertInfo;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

/*
 * Lists the user's agreement records page by page, showing each one's address, area, signed state
 * and time, with pull-to-refresh and load-more, and opens the detail screen when a row is tapped.
 * GetHousePacts posts the current page number asynchronously, and both its success and failure
 * callbacks forward the raw reply text to the handler. The handler stops the spinners, appends a
 * non-empty page to DataList and advances pageIndex. Refresh and a later return to the screen both
 * reset the adapter, the lists and the page to 1 before requesting again, so DataList always
 * restarts from page one.
 */
package com.elredex.zaez.zk.activity.mine.zlht;

import android.os.Bundle;
import android.os.Handler;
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

public class ZlhtListActivity extends BaseActivity {
    /**
     * Message code shared by the request callbacks and the handler switch.
     */
    private final int GetHousePacts = 100;
    /**
     * The 1-based page to request next, which advances only after a page with at least one item
     * arrives.
     */
    private int pageIndex = 1;
    /**
     * Lets the first onResume skip reloading, because onCreate has already sent the first request.
     * Later resumes, such as returning from the detail or signing screen, reload from page 1.
     */
    private boolean isFirstLoad = true;
    private ArrayList<MyHashMap<String, String>> DataList = new ArrayList();
    private ArrayList<MyHashMap<String, String>> DataList_temp = new ArrayList();
    private Adapter adapter;
    /**
     * Created on the activity's thread, so messages sent from the network callbacks are handled on
     * the main thread, where the views may be touched.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case GetHousePacts: {
                    HttpString = (String) msg.obj;
                    // Both spinners are cleared on every reply, including failures and empty
                    // pages, so neither indicator stays on after a reply.
                    refreshLayout.setRefreshing(false);
                    if (refreshLayout.getLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    // Each message carries its own response (empty when the request failed), so a
                    // second request finishing first does not change what this one parses.
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        DataList_temp = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
                        // An empty page stops here without advancing pageIndex, so the next
                        // load-more asks for the same page again.
                        if (DataList_temp.size() == 0) return false;
                        pageIndex++;
                        // An empty DataList means a fresh start, either the first load or a reset
                        // that nulled the adapter, so a new adapter is attached; otherwise the
                        // existing one is told that rows were appended. Example: after pages 1 and
                        // 2 with 40 items each, DataList holds 80 and pageIndex is 3.
                        if (DataList.size() == 0) {
                            DataList.addAll(DataList_temp);
                            adapter = new Adapter();
                            listView.setAdapter(adapter);
                        } else {
                            DataList.addAll(DataList_temp);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty string marks a failed request, so the fixed network-failure
                        // text is shown; otherwise the server's msg field is shown.
                        MyUtils.ShowToast(HttpString.isEmpty() ? "网络连接失败" : JsonManage.GetString(HttpString, "msg"));
                    }
                    break;
                }
            }
            return false;
        }
    });

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.mine_zlht_list);
        setHeadText("租赁协议");
        // 空数据
        View emptyView = findViewById(R.id.emptyView);
        ImageView imageView = emptyView.findViewById(R.id.imageView);
        imageView.setImageResource(R.mipmap.empty_zlxy);
        // While no adapter is set or DataList is empty, the list shows this placeholder instead of
        // rows.
        listView.setEmptyView(emptyView);
        listView.setAdapter(null);
        // 下拉刷新、加载更多
        refreshLayout.setOnRefreshListener(() -> {
            // The reset order matters: clearing the adapter and emptying DataList makes the
            // handler attach a new adapter when page 1 returns, and pageIndex 1 makes the request
            // start over.
            adapter = null;
            DataList_temp = new ArrayList();
            listView.setAdapter(null);
            pageIndex = 1;
            DataList = new ArrayList();
            GetHousePacts();
        });
        refreshLayout.setOnLoadListener(() -> GetHousePacts());
        // ListView点击事件
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            Bundle bundle = new Bundle();
            bundle.putString("house_id", DataList.get(i).get("id", ""));
            bundle.putString("is_agree", DataList.get(i).get("is_agree", ""));
            StartActivity(ZlhtMxActivity.class, bundle);
        });
        // 获取租户合同列表
        GetHousePacts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            adapter = null;
            DataList_temp = new ArrayList();
            listView.setAdapter(null);
            pageIndex = 1;
            DataList = new ArrayList();
            GetHousePacts();
        }
    }

    // 获取租户合同列表
    private void GetHousePacts() {
        MyHashMap<String, String> params = new MyHashMap<>();
        params.put("uid", ConfigAll.getInstance().uid);
        params.put("device_id", ConfigAll.getInstance().device_id);
        params.put("page", String.valueOf(pageIndex));
        // Each request asks for a fixed page size of 40 rows.
        params.put("page_size", String.valueOf(40));
        OkHttpClientUtil.getInstance().postDataAsync("houser/getHousePacts.html", params, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                handler.obtainMessage(GetHousePacts, response).sendToTarget();
            }

            @Override
            public void failed(Call call, IOException e) {
                // A failure sends an empty string, which the handler treats as a network error.
                handler.obtainMessage(GetHousePacts, "").sendToTarget();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated once and then reused, and the holder stored in the tag avoids
            // repeating the view lookups.
            if (convertView == null) {
                convertView = View.inflate(ZlhtListActivity.this, R.layout.mine_zlht_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.teHouseName.setText(DataList.get(position).get("address", ""));
            // The area text is area_info followed directly by xiaoqu_name, with no separator.
            holder.teHouseArea.setText(DataList.get(position).get("area_info", "") + DataList.get(position).get("xiaoqu_name", ""));
            // Only Y and N, in any letter case, switch between the teWqy and teYqy badges.
            if (DataList.get(position).get("is_agree", "").equalsIgnoreCase("Y")) {
                holder.teWqy.setVisibility(View.GONE);
                holder.teYqy.setVisibility(View.VISIBLE);
            } else if (DataList.get(position).get("is_agree", "").equalsIgnoreCase("N")) {
                holder.teWqy.setVisibility(View.VISIBLE);
                holder.teYqy.setVisibility(View.GONE);
            }
            // agree_time is read as seconds. A value of "0", or a missing value, shows no date;
            // otherwise it is multiplied by 1000 for the millisecond formatter, so 60 becomes
            // 60000. A non-numeric value makes parseLong throw NumberFormatException.
            if (DataList.get(position).get("agree_time", "0").equals("0")) {
                holder.teDate.setText("");
            } else {
                holder.teDate.setText(MyUtils.LongToDate(Long.parseLong(DataList.get(position).get("agree_time", "0")) * 1000));
            }
            return convertView;
        }

        /**
         * Holds one row's text views, which ButterKnife fills on construction; the holder is
         * cached in the row's tag for reuse.
         */
        class ViewHolder {
            @BindView(R.id.teHouseName)
            TextView teHouseName;
            @BindView(R.id.teWqy)
            TextView teWqy;
            @BindView(R.id.teYqy)
            TextView teYqy;
            @BindView(R.id.teHouseArea)
            TextView teHouseArea;
            @BindView(R.id.teDate)
            TextView teDate;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

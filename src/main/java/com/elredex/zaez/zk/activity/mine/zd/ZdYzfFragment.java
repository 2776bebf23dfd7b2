/*
 * Shows the paid bills (status "Y") as a paged list, loading 40 rows at a time from
 * common/getOrder.html. Tapping a row opens its detail screen. The list reloads from page 1 on
 * pull-to-refresh and whenever the tab becomes visible again after the first time. GetOrder posts
 * a request for the current pageIndex, and its network callback passes the response and that page
 * number to the handler. The handler appends the rows to DataList and advances pageIndex. DataList
 * is shared by the handler, the adapter and the click listener, and every reset replaces it,
 * together with the adapter, before the new request is sent.
 */
package com.elredex.zaez.zk.activity.mine.zd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.mine.qb.ZdflMxActivity;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;
import com.elredex.zaez.zk.utils.SerializableMap;
import com.elredex.zaez.zk.view.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class ZdYzfFragment extends Fragment {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    Unbinder unbinder;

    /**
     * Message code for list responses. The method that requests them shares this name.
     */
    private final int GetOrder = 100;

    /**
     * Next page to request. It starts at 1 and advances only when a reply for this page brings at
     * least one row.
     */
    private int pageIndex = 1;
    private Adapter adapter;

    /**
     * Text of the latest response handed to the handler; an empty string means the request failed.
     */
    private String HttpString = "";

    /**
     * True until the first setUserVisibleHint call, which it makes a no-op.
     */
    private boolean isFirstLoad = true;

    /**
     * 已加载的账单列表
     */
    private ArrayList<MyHashMap<String, String>> DataList = new ArrayList<>();
    /**
     * Rows of the most recent page, held here before they are appended to DataList.
     */
    private ArrayList<MyHashMap<String, String>> DataList_temp = new ArrayList<>();


    public ZdYzfFragment() {
    }

    /**
     * Runs on the main thread, so the network callback hands its response over here before any
     * view is touched. A reply for a page other than the next one (sent before a refresh reset
     * pageIndex, or a second reply for a page already added) is dropped.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // After onDestroyView the bound views are null, so a reply that arrives late is
            // ignored.
            if (getView() == null) return false;
            switch (msg.what) {
                case GetOrder://列表
                    // HttpString is updated even for a reply that is then dropped as stale.
                    HttpString = (String) msg.obj;
                    if (msg.arg1 != pageIndex) return false;
                    // Both the refresh spinner and the load-more footer stop for any accepted
                    // reply, whether it succeeded or failed.
                    refreshLayout.setRefreshing(false);
                    if (refreshLayout.getLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    // An empty string only comes from the failed callback.
                    if (HttpString.isEmpty()) MyUtils.ShowToast("网络连接失败");
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        DataList_temp = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));

                        // An empty page leaves pageIndex unchanged, so the next load-more asks for
                        // the same page again.
                        if (DataList_temp.size() == 0) {
                            return false;
                        }
                        pageIndex++;
                        // After a reset, adapter is null and DataList is empty, so the first
                        // non-empty page creates a new adapter; later pages only notify it.
                        // Example: page 1 returns 40 rows and creates the adapter; page 2 returns
                        // 12, and DataList grows to 52.
                        if (DataList.size() == 0) {
                            DataList.addAll(DataList_temp);
                            adapter = new Adapter();
                            listView.setAdapter(adapter);
                        } else {
                            DataList.addAll(DataList_temp);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
            return false;
        }
    });


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zd_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The position indexes DataList directly. The row's map travels wrapped in a
        // SerializableMap under "map", with an empty "title".
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            MyHashMap<String, String> map = DataList.get(position);
            Intent intent = new Intent(getActivity(), ZdflMxActivity.class);
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setMap(map);
            intent.putExtra("map", serializableMap);
            intent.putExtra("title", "");
            startActivity(intent);
        });

        // The list is emptied and pageIndex set back to 1 before the request, so the page-1 reply
        // takes the create-adapter branch, and replies for older pages fail the page check.
        refreshLayout.setOnRefreshListener(() -> {
            adapter = null;
            listView.setAdapter(null);
            pageIndex = 1;
            DataList = new ArrayList<>();
            DataList_temp = new ArrayList<>();
            GetOrder();
        });

        // Load-more requests pageIndex, the page after the last one that returned rows.
        refreshLayout.setOnLoadListener(() -> GetOrder());

        GetOrder();
        return view;
    }

    /**
     * 获取已支付账单列表
     */
    private void GetOrder() {
        // The page is captured when the request is sent, so the handler can compare the page a
        // reply answers with the current pageIndex.
        final int page = pageIndex;
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("user_type", ConfigAll.getInstance().user_type);
        map.put("device_id", ConfigAll.getInstance().device_id);
        map.put("page", String.valueOf(pageIndex));
        map.put("page_size", String.valueOf(40));
        map.put("status", "Y");
        OkHttpClientUtil.getInstance().postDataAsync(getActivity(), "common/getOrder.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                // The response and its page travel with the message, so a newer response cannot
                // overwrite it before an older message is handled.
                handler.obtainMessage(GetOrder, page, 0, response).sendToTarget();
            }

            @Override
            public void failed(Call call, IOException e) {
                // A failure is delivered as an empty response for the same page, so the spinners
                // still stop and the failure toast shows.
                handler.obtainMessage(GetOrder, page, 0, "").sendToTarget();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls listView and refreshLayout, which is why the handler checks getView first.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first call is skipped because onCreateView already loads page 1. Every later visible
        // call reloads from scratch, unless there is no view yet (or no more): onCreateView loads.
        if (isFirstLoad) {
            isFirstLoad = false;
            return;
        } else {
            if (isVisibleToUser && getView() != null) {//可见
                adapter = null;
                listView.setAdapter(null);
                pageIndex = 1;
                DataList = new ArrayList<>();
                DataList_temp = new ArrayList<>();
                GetOrder();
            }
        }
    }

    /**
     * Reads the DataList field on every call, so it always shows the current list, including rows
     * appended before notifyDataSetChanged.
     */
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
            // Recycled rows keep their holder in the view tag, so views are looked up once per
            // inflated row.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.zd_fragment_layout_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A missing key shows as an empty string, using the default passed to get.
            holder.teTitle.setText(DataList.get(position).get("title", ""));
            holder.teHouseArea.setText(DataList.get(position).get("house_area", ""));
            holder.teHouseName.setText(DataList.get(position).get("house_info", ""));
            holder.teJe.setText("￥" + DataList.get(position).get("money", ""));
            // The go-pay label is hidden on every row. teYzf is never set here, so it keeps its
            // layout text.
            holder.teGozf.setVisibility(View.GONE);
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.teJe)
            TextView teJe;
            @BindView(R.id.teTitle)
            TextView teTitle;
            @BindView(R.id.teHouseArea)
            TextView teHouseArea;
            @BindView(R.id.teHouseName)
            TextView teHouseName;
            @BindView(R.id.teYzf)
            TextView teYzf;
            @BindView(R.id.teGozf)
            TextView teGozf;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

/*
 * Shows a paged list of the user's messages, with pull-to-refresh, load-more, delete, and tap to
 * open a message. GetList posts the current pageIndex to the server, and its callbacks forward the
 * raw response through handler to the main thread. There the handler appends each non-empty page
 * to DataList, creating the Adapter on the first page and notifying it on later ones. Refresh, a
 * successful delete, and every resume after the first all reset adapter, pageIndex and DataList
 * before calling GetList, so each of them rebuilds the list from page 1. Tapping a row opens
 * MessageMxActivity with that row's id.
 */
package com.elredex.zaez.zk.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class MessageActivity extends com.elredex.zaez.zk.BaseActivity {

    /**
     * Lets onResume skip a reload on the first resume, since onCreate has already called GetList;
     * each later resume, such as returning from MessageMxActivity, reloads from page 1.
     */
    private boolean isFirstLoad = true;

    private Adapter adapter;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Holds the latest page parsed by the handler before it is appended to DataList; GetList
     * resets it to an empty list.
     */
    private ArrayList<MyHashMap<String, String>> DataList_temp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.mine_message, getResources().getColor(R.color.white));
        setHeadText("消息");

        // The adapter must be dropped as well as DataList, because the handler creates a new
        // Adapter only when DataList is empty.
        refreshLayout.setOnRefreshListener(() -> {
            adapter = null;
            listView.setAdapter(null);
            pageIndex = 1;
            DataList = new ArrayList<>();
            GetList();
        });

        // Load-more asks for pageIndex, which the last non-empty response already advanced past
        // the pages shown.
        refreshLayout.setOnLoadListener(() -> GetList());

        GetList();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstLoad){
            isFirstLoad = false;
        }else {
            adapter = null;
            listView.setAdapter(null);
            pageIndex = 1;
            DataList = new ArrayList<>();
            GetList();
        }
    }

    /**
     * The what codes that route responses in handler: getLists for list pages, Del for delete
     * results.
     */
    private final int getLists = 100;
    private final int Del = 200;
    /**
     * The next page to request; it starts at 1 and grows by one per non-empty page, so after pages
     * 1 and 2 have loaded it is 3.
     */
    private int pageIndex = 1;
    private ArrayList<MyHashMap<String, String>> DataList = new ArrayList<>();

    /**
     * 消息列表
     */
    private void GetList() {
        DataList_temp = new ArrayList<>();
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("user_type", ConfigAll.getInstance().user_type);
        map.put("device_id", ConfigAll.getInstance().device_id);
        map.put("is_view", "");
        map.put("page", String.valueOf(pageIndex));
        // Rows per page.
        map.put("page_size", String.valueOf(40));
        OkHttpClientUtil.getInstance().postDataAsync(this, "msg/getLists.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                // The response goes in the message because the callback may not run on the main
                // thread; the handler reads it there.
                handler.obtainMessage(getLists, response).sendToTarget();
            }

            @Override
            public void failed(Call call, IOException e) {
                // An empty string lets the handler's error branch show the connection-failure
                // toast instead of a server msg.
                handler.obtainMessage(getLists, "").sendToTarget();
            }
        });
    }


    /**
     * 删除
     *
     * @param id 删除的id
     */
    private void Del(String id) {
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("id", id);
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("user_type", ConfigAll.getInstance().user_type);
        map.put("device_id", ConfigAll.getInstance().device_id);
        OkHttpClientUtil.getInstance().postDataAsync(this, "msg/del.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                handler.obtainMessage(Del, response).sendToTarget();
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }


    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case getLists:
                    HttpString = (String) message.obj;
                    // Both spinners are stopped before any status check, so an error or an empty
                    // page still ends the refresh or load-more.
                    refreshLayout.setRefreshing(false);
                    if (refreshLayout.getLoading()){
                        refreshLayout.setLoading(false);
                    }
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        DataList_temp = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
                        // An empty page leaves pageIndex unchanged, so the next load-more requests
                        // the same page again.
                        if (DataList_temp.size() == 0)
                            return false;
                        pageIndex++;
                        // DataList is empty only after a reset, when adapter is null, so a fresh
                        // Adapter is attached; otherwise the existing one is told its data grew.
                        if (DataList.size() == 0) {
                            DataList.addAll(DataList_temp);
                            adapter = new Adapter();
                            listView.setAdapter(adapter);
                        } else {
                            DataList.addAll(DataList_temp);
                            adapter.notifyDataSetChanged();
                        }
                    } else
                        MyUtils.ShowToast(HttpString.isEmpty() ? "网络连接失败" : JsonManage.GetString(HttpString, "msg"));
                    break;
                case Del:
                    HttpString = (String) message.obj;
                    // A successful delete reloads the whole list from page 1 rather than removing
                    // one row; a non-1 status is ignored without a toast.
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        adapter = null;
                        listView.setAdapter(null);
                        pageIndex = 1;
                        DataList = new ArrayList<>();
                        GetList();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Reads DataList directly, so appended rows show up after notifyDataSetChanged and a replaced
     * list needs a new adapter.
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
            // Row views are recycled; the holder is created once per inflated view and kept in its
            // tag.
            if (convertView == null) {
                convertView = View.inflate(MessageActivity.this, R.layout.mine_message_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            holder.teMessage.setText(DataList.get(position).get("title", ""));
            // addtime is in seconds and is scaled to milliseconds, so 60 becomes 60000.
            holder.teTime.setText(MyUtils.LongToDate(Long.parseLong(DataList.get(position).get("addtime", "")) * 1000L));
            // The unread dot is hidden only when is_view is Y in any letter case; any other value,
            // including a missing one, shows it.
            if (DataList.get(position).get("is_view", "")
                    .equalsIgnoreCase("Y")) {
                holder.tePoint.setVisibility(View.GONE);
            } else {
                holder.tePoint.setVisibility(View.VISIBLE);
            }

            // The position goes in the view's tag on every bind, and the click reads it back, so a
            // recycled view acts on the row it currently shows.
            holder.teDelete.setTag(position);
            holder.teDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    Del(DataList.get(position).get("id"));
                }
            });
            holder.ReContent.setTag(position);
            holder.ReContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", DataList.get(position).get("id"));
                    StartActivity(MessageMxActivity.class, bundle);
                }
            });

            return convertView;
        }

        /**
         * Its fields are filled by ButterKnife.bind through the generated ViewHolder binding
         * class.
         */
        class ViewHolder {
            @BindView(R.id.teMessage)
            TextView teMessage;
            @BindView(R.id.teTime)
            TextView teTime;
            @BindView(R.id.tePoint)
            TextView tePoint;

            @BindView(R.id.ReContent)
            RelativeLayout ReContent;

            @BindView(R.id.teDelete)
            TextView teDelete;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

/*
 * Shows a paged list of refund orders fetched from the server, with pull-to-refresh, load-more and
 * a delete action on each row. GetTripOrders and EditTripOrder post asynchronously, store the raw
 * response in HttpString and send a message code to handler, which parses it on the handler's
 * thread and updates DataList and the adapter. Adapter reads DataList, and each page is parsed
 * into DataList_temp and appended to it. Refresh, UpdateView and a successful delete all reset
 * adapter, pageIndex and both lists before requesting page 1 again. Tapping a row opens
 * LyddTkShActivity with that row's id.
 */
package com.elredex.zaez.zk.activity.mine.lydd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;
import com.elredex.zaez.zk.view.BottomDialogView;
import com.elredex.zaez.zk.view.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class LyddTkShFragment extends Fragment {
    @BindView(R.id.listView)
    ListView listView;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;


    private Adapter adapter;
    /**
     * Message codes sent to handler. Each tells the handler which request the current HttpString
     * answers.
     */
    private final int GetTripOrders = 100;
    private final int EditTripOrder = 200;
    /**
     * Advanced only after a non-empty page arrives, so an empty or failed response leaves it on
     * the same page and the next load-more asks for that page again.
     */
    private int pageIndex = 1;//初始化请求数据当前页
    /**
     * Body of the latest response from either request, or empty after a network failure. The
     * callback writes it and the handler reads it later, so overlapping requests share it.
     */
    private String HttpString = "";
    private ArrayList<MyHashMap<String, String>> DataList = new ArrayList<MyHashMap<String, String>>();//Adapter显示类
    private ArrayList<MyHashMap<String, String>> DataList_temp = new ArrayList<MyHashMap<String, String>>();//接口原始数据
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Both branches run even when the request failed: failed() empties HttpString and posts
            // the same code, so the previous response is not parsed again.
            switch (msg.what) {
            case GetTripOrders: {
                refreshLayout.setRefreshing(false);
                if(refreshLayout.getLoading()){
                    refreshLayout.setLoading(false);
                }
                // Any status other than "1" leaves the list and pageIndex unchanged, and only the
                // refresh and load indicators above are cleared.
                if ((JsonManage.GetString(HttpString, "status")).equals("1")) {
                    DataList_temp = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
                    // An empty page means there is no more data, and the method returns before
                    // pageIndex++ so the counter stays put. For example, if pages 1 and 2 held
                    // rows, pageIndex is 3, and an empty page 3 keeps it at 3.
                    if (DataList_temp.size() == 0) {
                        return false;
                    } else {
                        pageIndex++;
                    }
                    // The first page needs a new Adapter attached, because every reset sets
                    // adapter to null. Later pages append to the same list and only notify.
                    if (DataList.size() == 0) {
                        DataList.addAll(DataList_temp);
                        adapter = new Adapter();
                        listView.setAdapter(adapter);
                    } else {
                        DataList.addAll(DataList_temp);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            break;
            case EditTripOrder: {
                // A successful delete reloads from page 1 rather than removing the row locally, so
                // the list matches the server.
                if ((JsonManage.GetString(HttpString, "status")).equals("1")) {
                    adapter = null;
                    listView.setAdapter(null);
                    pageIndex = 1;//初始化请求数据当前页
                    DataList = new ArrayList<MyHashMap<String, String>>();//Adapter显示类
                    DataList_temp = new ArrayList<MyHashMap<String, String>>();//接口原始数据
                    GetTripOrders();
                } else {
                    // An empty HttpString marks a network failure and shows the fixed connection
                    // message. Otherwise the server's msg field is shown.
                    MyUtils.ShowToast(HttpString.isEmpty() ? "网络连接失败" : JsonManage.GetString(HttpString, "msg"));
                }
            }
            break;
            default:
                break;
            }
            return false;
        }
    });

    public LyddTkShFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lydd_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        View emptyView = rootView.findViewById(R.id.llEmpty);
        ImageView img = emptyView.findViewById(R.id.imageView);
        img.setImageResource(R.mipmap.empty_no_tk);
        listView.setEmptyView(emptyView);
        // Clearing and then re-attaching an existing adapter lets a recreated view show rows
        // loaded earlier, while the call at the end still asks for the page at pageIndex.
        listView.setAdapter(null);
        if (DataList.size() > 0) listView.setAdapter(adapter);
        // position indexes DataList directly, and that row's id goes to the detail screen together
        // with zt "tksh".
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("zt", "tksh");
            bundle.putString("id", DataList.get(position).get("id"));

            Intent i = new Intent(getActivity(), LyddTkShActivity.class);
            i.putExtras(bundle);
            startActivity(i);
        });
        refreshLayout.setOnRefreshListener(()-> {
            adapter = null;
            listView.setAdapter(null);
            pageIndex = 1;//初始化请求数据当前页
            DataList = new ArrayList<MyHashMap<String, String>>();//Adapter显示类
            DataList_temp = new ArrayList<MyHashMap<String, String>>();//接口原始数据
            GetTripOrders();
        });
        // Load-more uses the current pageIndex with no reset, so the handler appends the result.
        refreshLayout.setOnLoadListener(()->{
            GetTripOrders();
        });
        GetTripOrders();
        return rootView;
    }

    /**
     * Public entry point for a full reload, with the same steps as the refresh listener.
     */
    public void UpdateView() {
        adapter = null;
        listView.setAdapter(null);
        pageIndex = 1;//初始化请求数据当前页
        DataList = new ArrayList<MyHashMap<String, String>>();//Adapter显示类
        DataList_temp = new ArrayList<MyHashMap<String, String>>();//接口原始数据
        GetTripOrders();
    }

    /**
     * 订单列表
     */
    private void GetTripOrders() {
        // The request always filters by status refund and asks for 10 rows per page. The page
        // number is read from pageIndex when the call is made.
        DataList_temp = new ArrayList<MyHashMap<String, String>>();
        MyHashMap<String, String> map = new MyHashMap<String, String>();
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("user_type", ConfigAll.getInstance().user_type);
        map.put("device_id", ConfigAll.getInstance().device_id);
        map.put("status", "refund");
        map.put("page", String.valueOf(pageIndex));
        map.put("page_size", "10");
        // Both callbacks only store the body and post a message, and leave parsing and view
        // changes to handler.
        OkHttpClientUtil.getInstance().postDataAsync(getActivity(), "common/getTripOrders.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                handler.sendEmptyMessage(GetTripOrders);
            }

            @Override
            public void failed(Call call, IOException e) {
                HttpString = "";
                handler.sendEmptyMessage(GetTripOrders);
            }
        });
    }

    /**
     * 删除订单
     */
    private void EditTripOrder(String id) {
        DataList_temp = new ArrayList<MyHashMap<String, String>>();
        MyHashMap<String, String> map = new MyHashMap<String, String>();
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("device_id", ConfigAll.getInstance().device_id);
        map.put("user_type", ConfigAll.getInstance().user_type);
        map.put("id", id);
        map.put("action", "delete");
        // This overload takes a progress text. The row id selects the order, and the action is
        // delete.
        OkHttpClientUtil.getInstance().postDataAsync(getActivity(), "正在取消..", "common/editTripOrder.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                handler.sendEmptyMessage(EditTripOrder);
            }

            @Override
            public void failed(Call call, IOException e) {
                HttpString = "";
                handler.sendEmptyMessage(EditTripOrder);
            }
        });
    }

    /**
     * Confirmation dialog for deleting the order at position in DataList. The id is read when the
     * confirm button is tapped, not when the dialog opens.
     */
    protected void ShowCenterMessageDialog(int position, String msg) {
        BottomDialogView.Builder builder = new BottomDialogView.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.message_dialog, null);
        TextView teMsg = view.findViewById(R.id.te_title);
        TextView teMsg2 = view.findViewById(R.id.te_message);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_do = view.findViewById(R.id.btn_do);
        teMsg.setText(msg);
        teMsg2.setVisibility(View.GONE);
        btn_do.setTextColor(getResources().getColor(R.color.dialog_button_yellow));
        // The dialog width is 60% of the screen width, so 1080 px gives 648 px.
        BottomDialogView dialog = builder.view(view)
                .WindowMode(builder.MODE_WAPPCONTENT)
                .GravityMode(builder.GRAVITY_CENTER)
                .WindowWidth((int) (0.6d * ConfigAll.getInstance().getScreenWidth()))
                .build();
        dialog.show();
        btn_cancel.setOnClickListener(v2 -> dialog.dismiss());
        btn_do.setOnClickListener(v2 -> {
            // The dialog is dismissed right after the request starts. On success the handler
            // reloads the list later.
            EditTripOrder(DataList.get(position).get("id"));
            dialog.dismiss();
        });
    }

    /**
     * 列表适配器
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
            // Row ids are positions, not order ids.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Adapter.ViewHolder holder = null;
            // Rows are recycled, so a row is inflated and its ViewHolder stored as the tag only
            // when convertView is null.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.lydd_fragment_layout_item, null);
                holder = new Adapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Adapter.ViewHolder) convertView.getTag();
            }
            holder.title.setText(DataList.get(position).get("title", ""));
            // Counts are parsed from strings, with "0" as the fallback passed to get, and a
            // non-numeric value makes parseInt throw. For example, num "2" and ertong_num "1" give
            // "2成人1儿童", while ertong_num "0" gives "2成人".
            int num = Integer.parseInt(DataList.get(position).get("num", "0"));//成人数量
            int ertong_num = Integer.parseInt(DataList.get(position).get("ertong_num", "0"));//儿童数量
            holder.teCyrs.setText(num + "成人");
            if(ertong_num>0){
                holder.teCyrs.append(ertong_num + "儿童");
            }
            holder.teCyrq.setText(DataList.get(position).get("date", ""));
            holder.teDdbh.setText(DataList.get(position).get("order_sn", ""));
            holder.teJe.setText("￥" + DataList.get(position).get("money", ""));
            // These four views are hidden for every row in this list.
            holder.teQxdd.setVisibility(View.GONE);
            holder.teWzf.setVisibility(View.GONE);
            holder.teYzf.setVisibility(View.GONE);
            holder.teSqtk.setVisibility(View.GONE);

            // Only the statuses refund and refunded set teSqtkz, teYtk and llButton. Since
            // equalsIgnoreCase compares the whole string, at most one of the two checks matches.
            if (DataList.get(position).get("status", "").equalsIgnoreCase("refund")) {
                holder.teSqtkz.setVisibility(View.VISIBLE);
                holder.teYtk.setVisibility(View.GONE);
                holder.llButton.setVisibility(View.GONE);
            }
            if (DataList.get(position).get("status", "").equalsIgnoreCase("refunded")) {
                holder.teSqtkz.setVisibility(View.GONE);
                holder.teYtk.setVisibility(View.VISIBLE);
                holder.llButton.setVisibility(View.VISIBLE);
            }

            // The position is stored on the view and read at click time, so a recycled row deletes
            // the order it currently shows.
            holder.teScjl.setTag(position);
            holder.teScjl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    ShowCenterMessageDialog(pos, "确定删除订单");
                }
            });

            return convertView;
        }

        /**
         * The fields are filled by ButterKnife.bind in the constructor, through the ViewHolder
         * binding class.
         */
        class ViewHolder {
            @BindView(R.id.title)
            TextView title;

            @BindView(R.id.teCyrs)
            TextView teCyrs;

            @BindView(R.id.teCyrq)
            TextView teCyrq;

            @BindView(R.id.teSqtkz)
            TextView teSqtkz;

            @BindView(R.id.teDdbh)
            TextView teDdbh;

            @BindView(R.id.teJe)
            TextView teJe;

            @BindView(R.id.teQxdd)
            TextView teQxdd;

            @BindView(R.id.teScjl)
            TextView teScjl;

            @BindView(R.id.teSqtk)
            TextView teSqtk;

            @BindView(R.id.teWzf)
            TextView teWzf;

            @BindView(R.id.teYzf)
            TextView teYzf;

            @BindView(R.id.teYtk)
            TextView teYtk;

            @BindView(R.id.llButton)
            LinearLayout llButton;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

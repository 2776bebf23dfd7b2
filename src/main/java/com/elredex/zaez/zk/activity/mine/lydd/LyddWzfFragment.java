/*
 * Shows a paged list of a user's trip orders with status "unpay" and lets the user cancel one
 * after a confirm dialog. GetTripOrders posts a request for page pageIndex with 10 rows. Its
 * network callbacks only store the raw reply in HttpString and post a message to handler. The
 * handler parses the reply, adds rows to DataList, moves pageIndex on and creates the adapter when
 * the first non-empty page arrives. Pull-to-refresh, UpdateView and a successful cancel all clear
 * the rows and reload from page 1. The row adapter, the click listener and the dialog all index
 * into the shared DataList.
 */
package com.elredex.zaez.zk.activity.mine.lydd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class LyddWzfFragment extends Fragment {
    private Unbinder unbinder;
    private Adapter adapter;

    // bound by LyddWzfFragment_ViewBinding
    ListView listView;
    RefreshLayout refreshLayout;

    /**
     * Message codes the handler switches on, one for each kind of request.
     */
    private final int GetTripOrders = 100;
    private final int EditTripOrder = 200;

    /**
     * Next page to request, counted from 1. It only goes up when a page with rows arrives, so a
     * failed or empty load asks for the same page again. After pages 1 and 2 have loaded it is 3.
     */
    private int pageIndex = 1;

    /**
     * Last raw reply body, handed from the network callbacks to the handler. It is set to "" when
     * a request fails.
     */
    private String HttpString = "";

    /**
     * All loaded rows in display order. List positions, row tags and dialog positions are all
     * indexes into this list.
     */
    private ArrayList<MyHashMap<String, String>> DataList = new ArrayList<>();
    private ArrayList<MyHashMap<String, String>> DataList_temp = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lydd_fragment_layout, container, false);
        // Fills listView and refreshLayout through LyddWzfFragment_ViewBinding. The unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        View emptyView = view.findViewById(R.id.llEmpty);
        ImageView imageView = emptyView.findViewById(R.id.imageView);
        imageView.setImageResource(R.mipmap.empty_no_lydd);
        // ListView shows this view while its adapter is null or empty, so the "no orders" image
        // appears until a page with rows is loaded.
        listView.setEmptyView(emptyView);

        // No adapter until the first non-empty page arrives (see the handler); a recreated view
        // gets the adapter of the rows already loaded.
        listView.setAdapter(null);
        if (DataList.size() > 0) listView.setAdapter(adapter);
        // Opens the order detail screen with zt "wzf" and the id of the clicked row.
        listView.setOnItemClickListener(((parent, view1, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("zt", "wzf");
            bundle.putString("id", DataList.get(position).get("id"));
            Intent intent = new Intent(getActivity(), LyddMxActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }));

        // Drops the adapter and the rows before reloading page 1. The handler then sees an empty
        // DataList and takes its first-page branch, which builds a new adapter.
        refreshLayout.setOnRefreshListener(() -> {
            adapter = null;
            listView.setAdapter(null);

            pageIndex = 1;
            DataList = new ArrayList<>();
            DataList_temp = new ArrayList<>();
            GetTripOrders();
        });
        // Loads the next page. The handler has already moved pageIndex past the last page that
        // loaded.
        refreshLayout.setOnLoadListener(() -> {
            GetTripOrders();
        });

        // Runs each time the view is created. On a recreated view that already holds rows, this
        // asks for the next page and appends it. For example, with two pages loaded the list shows
        // 20 rows and page 3 is requested.
        GetTripOrders();

        return view;
    }

    /**
     * Same reset as pull-to-refresh, callable from outside. It uses listView, so it works only
     * between onCreateView and onDestroyView.
     */
    public void UpdateView() {
        adapter = null;
        listView.setAdapter(null);

        pageIndex = 1;
        DataList = new ArrayList<>();
        DataList_temp = new ArrayList<>();
        GetTripOrders();
    }

    private void GetTripOrders() {
        DataList_temp = new ArrayList<>();
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("device_id", ConfigAll.getInstance().device_id);
        map.put("user_type", ConfigAll.getInstance().user_type);
        map.put("status", "unpay");
        map.put("page", String.valueOf(pageIndex));
        map.put("page_size", "10");
        // The callbacks do no view work. Views are touched only in the handler.
        OkHttpClientUtil.getInstance().postDataAsync(getActivity(), "common/getTripOrders.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                handler.sendEmptyMessage(GetTripOrders);
            }

            @Override
            public void failed(Call call, IOException e) {
                // Clears the reply so the handler cannot parse the previous response again.
                HttpString = "";
                handler.sendEmptyMessage(GetTripOrders);
            }
        });
    }

    /**
     * Asks the server to cancel the order with this id. The reply goes to the handler under
     * EditTripOrder.
     */
    private void EditTripOrder(String id) {
        DataList_temp = new ArrayList<>();
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("device_id", ConfigAll.getInstance().device_id);
        map.put("user_type", ConfigAll.getInstance().user_type);
        map.put("id", id);
        map.put("action", "cancel");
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
     * Reads the DataList field on every call, so it always sees the list the field holds at that
     * moment, even after the field is set to a new list.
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
            // Inflates a row only when there is no view to reuse, and keeps its holder in the
            // view's tag.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.lydd_fragment_layout_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //旅游线路
            holder.title.setText(DataList.get(position).get("title", ""));
            //出游人数
            int num = Integer.parseInt(DataList.get(position).get("num", "0"));
            // A missing count reads as "0", but a non-numeric value makes parseInt throw. For
            // example, num "2" and ertong_num "1" give "2成人1儿童", while ertong_num "0" gives only
            // "2成人".
            int ertong_num = Integer.parseInt(DataList.get(position).get("ertong_num", "0"));
            holder.teCyrs.setText(num + "成人");
            if (ertong_num > 0) {
                holder.teCyrs.append(ertong_num + "儿童");
            }
            //出游日期
            holder.teCyrq.setText(DataList.get(position).get("date", ""));
            //订单编号
            holder.teDdbh.setText(DataList.get(position).get("order_sn", ""));
            //金额
            holder.teJe.setText("￥" + DataList.get(position).get("money", ""));

            //已支付
            holder.teYzf.setVisibility(View.GONE);
            // These visibilities are set on every bind, so a reused row does not keep them from an
            // earlier row.
            holder.teScjl.setVisibility(View.GONE);
            //申请退款中
            holder.teSqtkz.setVisibility(View.GONE);
            //申请退款
            holder.teSqtk.setVisibility(View.GONE);
            //已退款
            holder.teYtk.setVisibility(View.GONE);
            //已支付
            holder.teYzf.setVisibility(View.GONE);
            //取消订单
            holder.teQxdd.setTag(position);
            // The click reads the position back from the tag, not from the captured position. The
            // tag is rewritten on every bind, so it matches the row being shown.
            holder.teQxdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    ShowCenterMessageDialog(pos, "确定删除订单");
                }
            });

            return convertView;
        }

        // bound by LyddWzfFragment$Adapter$ViewHolder_ViewBinding
        class ViewHolder {
            TextView title;
            TextView teCyrs;
            TextView teCyrq;
            TextView teSqtkz;
            TextView teDdbh;
            TextView teJe;
            TextView teQxdd;
            TextView teScjl;
            TextView teSqtk;
            TextView teWzf;
            TextView teYzf;
            LinearLayout llButton;
            TextView teYtk;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets listView and refreshLayout to null. Replies that arrive later are dropped by the
        // getView() check in the handler.
        unbinder.unbind();
    }

    /**
     * Created without a Looper, so it runs on the looper of the thread that built the fragment.
     * All list and adapter changes happen here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // After onDestroyView there is no view and the bound fields are null, so late replies
            // are ignored.
            if (getView() == null) return false;
            switch (msg.what) {
                case GetTripOrders:
                    // Both indicators stop whatever the outcome, including failures and empty
                    // pages.
                    refreshLayout.setRefreshing(false);
                    if (refreshLayout.getLoading()) {
                        refreshLayout.setLoading(false);
                    }

                    //status  1  获取成功
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        DataList_temp = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
                        // An empty page leaves pageIndex and the list unchanged. If no rows were
                        // ever loaded, the empty view stays.
                        if (DataList_temp.size() == 0) {
                            break;
                        }
                        pageIndex++;
                        // The first page creates and sets the adapter, and later pages only notify
                        // it. For example, page 1 with 10 rows creates the adapter and sets
                        // pageIndex to 2. Page 2 with 4 rows makes 14 rows and sets pageIndex to
                        // 3.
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
                case EditTripOrder:
                    // A successful cancel reloads from page 1 with the same reset as refresh, so
                    // the cancelled order drops out. Otherwise the toast shows the server's msg,
                    // or a network error text when the reply is "".
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        adapter = null;
                        listView.setAdapter(null);
                        pageIndex = 1;
                        DataList = new ArrayList<>();
                        DataList_temp = new ArrayList<>();
                        GetTripOrders();
                    } else {
                        MyUtils.ShowToast(HttpString.isEmpty() ? "网络连接失败" : JsonManage.GetString(HttpString, "msg"));
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Builds a centred confirm dialog. Its confirm button cancels the order at this DataList
     * position and then closes the dialog.
     */
    protected void ShowCenterMessageDialog(int position, String title) {
        BottomDialogView.Builder builder = new BottomDialogView.Builder(getActivity());
        View contentView = View.inflate(getActivity(), R.layout.message_dialog, null);
        TextView te_title = contentView.findViewById(R.id.te_title);
        TextView te_message = contentView.findViewById(R.id.te_message);
        Button btn_cancel = contentView.findViewById(R.id.btn_cancel);
        Button btn_do = contentView.findViewById(R.id.btn_do);

        te_title.setText(title);
        te_message.setVisibility(View.GONE);
        btn_do.setTextColor(getResources().getColor(R.color.dialog_button_yellow));

        BottomDialogView dialog = builder.view(contentView)
                .WindowMode(builder.MODE_WAPPCONTENT)
                .GravityMode(builder.GRAVITY_CENTER)
                .WindowWidth((int) (ConfigAll.getInstance().getScreenWidth() * 0.8))
                .build();
        dialog.show();

        btn_cancel.setOnClickListener((view) -> dialog.dismiss());
        btn_do.setOnClickListener((view) -> {
            // The order id is read from DataList when the user confirms, not when the dialog
            // opens.
            EditTripOrder(DataList.get(position).get("id"));
            dialog.dismiss();

        });
    }
}

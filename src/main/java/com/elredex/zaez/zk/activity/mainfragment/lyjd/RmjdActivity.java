/*
 * Shows a paged list of hot trips fetched from the server and opens a detail screen for the tapped
 * row. Each fetch posts the current page number. The reply text is stored in a shared field, and a
 * handler message then parses it, appends rows to DataList and either creates the adapter (first
 * page) or refreshes it. Pull-to-refresh resets the page, lists and adapter before fetching, while
 * load-more just fetches the next page.
 */
package com.elredex.zaez.zk.activity.mainfragment.lyjd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.view.OvalImageView;
import com.elredex.zaez.zk.view.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class RmjdActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Next page to request: it starts at 1 and advances only after a non-empty page arrives, so an
     * empty or failed reply asks for the same page again on the next load.
     */
    private int pageIndex=1;
    private Adapter adapter;

    /**
     * Last reply text, written by the network callback and read by the handler; it is empty when
     * the request failed.
     */
    private String HttpString="";
    private final int GetTrips=100;
    private ArrayList<MyHashMap<String,String>> DataList=new ArrayList<MyHashMap<String,String>>();
    /**
     * Holds only the latest page before it is appended to DataList.
     */
    private ArrayList<MyHashMap<String,String>> DataList_temp=new ArrayList<MyHashMap<String,String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.main_rmjd,getResources().getColor(R.color.white));
        setHeadText("热门景点");

        // position indexes DataList directly, matching the adapter, whose rows are
        // DataList.get(position).
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", DataList.get(position).get("id"));
            Intent intent = new Intent(this, RmjdMxActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        refreshLayout.setOnRefreshListener(() -> {
            // The adapter is dropped so the handler's empty-list branch builds a fresh one: after
            // refresh DataList is empty, and the first reply goes through new Adapter() and
            // setAdapter with pageIndex moving from 1 to 2.
            adapter=null;
            listView.setAdapter(null);
            pageIndex=1;
            DataList = new ArrayList<MyHashMap<String,String>>();
            DataList_temp = new ArrayList<MyHashMap<String,String>>();
            GetTrips();
        });

        // Load-more reuses pageIndex as it stands; after two pages have arrived it is 3, so page 3
        // is requested.
        refreshLayout.setOnLoadListener(() -> GetTrips());

        GetTrips();
    }

    /*===========================================================================
       network
    ===========================================================================*/
    private void GetTrips(){
        MyHashMap<String, String> map = new MyHashMap<String,String>();
        // Asks for hot entries, 20 per page, from pageIndex.
        map.put("is_hot", "Y");
        map.put("page", String.valueOf(pageIndex));
        map.put("page_size", String.valueOf(20));
        OkHttpClientUtil.getInstance().postDataAsync("common/getTrips.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                // The result is handed over by message instead of touching views here; the handler
                // uses the looper of the thread that created the activity.
                handler.sendEmptyMessage(GetTrips);
            }
            @Override
            public void failed(Call call, IOException e) {
                HttpString = "";
                handler.sendEmptyMessage(GetTrips);
            }
        });
    }

    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==GetTrips){
                // Both spinners stop before parsing, so they end even when the reply is rejected
                // or empty.
                refreshLayout.setRefreshing(false);
                if(refreshLayout.getLoading())
                    refreshLayout.setLoading(false);
                // A failed request also lands here, with an empty text, so the status check keeps
                // it from adding rows.
                if(JsonManage.GetString(HttpString, "status").equals("1")){
                    DataList_temp = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
                    // An empty page leaves pageIndex and the list unchanged, so at the end of the
                    // data each further load asks for the same page again.
                    if(DataList_temp.size()==0){
                        return false;
                    }
                    pageIndex++;
                    // An empty DataList means the first load or the first after refresh, when no
                    // adapter is set yet.
                    if(DataList.size()==0){
                        DataList.addAll(DataList_temp);
                        adapter=new Adapter();
                        listView.setAdapter(adapter);
                    }else {
                        DataList.addAll(DataList_temp);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            return false;
        }
    });

    /*===========================================================================
        adapter
    ===========================================================================*/
    class Adapter extends BaseAdapter{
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
            // The id handed to click listeners is the row position, not the server id.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows keep their holder in the view tag, so inflation and binding happen
            // only for new rows.
            if(convertView==null){
                convertView=View.inflate(RmjdActivity.this, R.layout.main_rmjd_item, null);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            holder.teTitle.setText(DataList.get(position).get("name", ""));
            holder.teMs.setText(DataList.get(position).get("tags", ""));
            holder.teXq.setText(DataList.get(position).get("instro", ""));
            // The placeholder shows in the reused image view until the picture from main_pic is
            // loaded.
            Glide.with(RmjdActivity.this)
                    .load(DataList.get(position).get("main_pic", ""))
                    .placeholder(R.mipmap.empty_data)
                    .into(holder.imageView);
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.imageView)
            OvalImageView imageView;
            @BindView(R.id.teTitle)
            TextView teTitle;
            @BindView(R.id.teMs)
            TextView teMs;
            @BindView(R.id.teXq)
            TextView teXq;
            ViewHolder(View view) {
                // Fills the annotated fields from the row view through the matching ViewBinding
                // class.
                ButterKnife.bind(this, view);
            }
        }
    }
}

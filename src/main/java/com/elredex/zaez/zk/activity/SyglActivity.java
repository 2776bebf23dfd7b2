/*
 * Shows a pull-to-refresh list of help articles loaded page by page from the server. GetList posts
 * the current page number. Its callbacks pass the body, or "" on failure, to the handler, which
 * stops both refresh indicators and appends the parsed rows to DataList. Pull-to-refresh drops the
 * adapter and the data and starts again at page 1. Load-more just fetches the next page, and
 * tapping a row opens its detail screen with the row's id.
 */
package com.elredex.zaez.zk.activity;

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

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.servefragment.SyglMxActivity;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;
import com.elredex.zaez.zk.view.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class SyglActivity extends BaseActivity {
    @BindView(R.id.listView)ListView listView;
    @BindView(R.id.refreshLayout) RefreshLayout refreshLayout;
    private final int GetHelpList=100;
    /**
     * pageIndex is the next page to request; it advances only after a page that returned rows.
     */
    private int pageIndex=1;
    private int pageSize=100;
    private String HttpString="";
    private Adapter adapter;
    /**
     * DataList is the adapter's backing list; refresh replaces it with a new empty list rather
     * than clearing it.
     */
    private ArrayList<MyHashMap<String,String>> DataList=new ArrayList<>();
    private ArrayList<MyHashMap<String,String>> DataList_temp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.activity_sygl,getResources().getColor(R.color.tab_normal));
        ButterKnife.bind(this);
        setHeadText("使用攻略");
        getTeHead().setTextColor(getResources().getColor(R.color.white));
        getImaBack().setColorFilter(getResources().getColor(R.color.white));
        GetList();

        refreshLayout.setOnRefreshListener(() -> {
            // With DataList empty again, the first reply after a refresh takes the branch in the
            // handler that builds a new adapter.
            adapter=null;
            listView.setAdapter(null);
            pageIndex=1;
            DataList=new ArrayList<>();
            GetList();
        });


        refreshLayout .setOnLoadListener(()->GetList());


        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            Bundle bundle=new Bundle();
            // The click position indexes DataList directly, which matches the adapter because
            // getItem and getView use the same list.
            bundle.putString("id",DataList.get(i).get("id"));
            Intent intent=new Intent(this,SyglMxActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }





    private void GetList()
    {
        MyHashMap<String,String> hashMap=new MyHashMap<>();
        hashMap.put("uid", ConfigAll.getInstance().uid);
        hashMap.put("device_id", ConfigAll.getInstance().device_id);
        hashMap.put("user_type", ConfigAll.getInstance().user_type);
        hashMap.put("page",String.valueOf(pageIndex));
        hashMap.put("page_size",String.valueOf(10));
        OkHttpClientUtil.getInstance().postDataAsync("article/getHelpList.html", hashMap, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String data) throws IOException {
                // Both callbacks deliver the result through the handler, so the list and views are
                // only changed on the handler's thread.
                handler.obtainMessage(GetHelpList, data).sendToTarget();
            }

            @Override
            public void failed(Call call, IOException e) {
                // An empty string marks a failed call; the handler shows a network-failure toast
                // for it instead of the server's msg.
                handler.obtainMessage(GetHelpList, "").sendToTarget();
            }
        });
    }

    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==GetHelpList)
            {
                HttpString = (String) msg.obj;

                // Both indicators are stopped first, so they stop even when the reply is an error
                // or an empty page.
                refreshLayout.setRefreshing(false);
                if(refreshLayout.getLoading())
                {
                    refreshLayout.setLoading(false);

                }

                if(JsonManage.GetString(HttpString,"status").equals("1"))
                {

                    DataList_temp=JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString,"data"));
                    // An empty page leaves pageIndex unchanged, so the next load-more asks for the
                    // same page again.
                    if(DataList_temp.size()==0)
                    {
                        return false;
                    }
                    pageIndex++;
                    // An empty DataList means this is the first page since start or refresh, so a
                    // fresh adapter is attached; later pages only notify the existing one.
                    if(DataList.size()==0)
                    {
                        DataList.addAll(DataList_temp);
                        adapter=new Adapter();
                        listView.setAdapter(adapter);
                    }else{
                        DataList.addAll(DataList_temp);
                        adapter.notifyDataSetChanged();
                    }
                    MyUtils.setListViewHeightBaseOnChildren(listView);
                }else{
                    MyUtils.ShowToast(HttpString.isEmpty() ? "网络连接失败" : JsonManage.GetString(HttpString, "msg"));

                }
            }

            return false;
        }
    });


    class Adapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            return DataList.size();
        }

        @Override
        public Object getItem(int i) {
            return DataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            SyglActivity.Adapter.ViewHolder viewHolder;
            if(view==null)
            {
                view=View.inflate(SyglActivity.this,R.layout.serve_fragment_sygl_item,null);
                viewHolder=new SyglActivity.Adapter.ViewHolder(view);
                view.setTag(viewHolder);
            }else{
                viewHolder=(SyglActivity.Adapter.ViewHolder)view.getTag();
            }
            // Rows are numbered from 1 with the "、" separator, and a missing title shows as empty,
            // for example position 0 with title "A" shows "1、A".
            viewHolder.textView.setText((i+1)+"、"+DataList.get(i).get("title",""));


            return view;
        }
        /**
         * Holds the row's text view and is kept in the row view's tag, so recycled rows skip the
         * lookup.
         */
        class ViewHolder{

            @BindView(R.id.textView)TextView textView;
            ViewHolder(View view)
            {
                ButterKnife.bind(this,view);
            }

        }
    }
}

/*
 * Loads the help list a page at a time using pageIndex. A refresh resets to page 1 and clears both
 * lists before requesting; a load-more asks for the current pageIndex. handler stops both
 * indicators, then appends rows and advances pageIndex only when the page is not empty. DataList
 * and titles stay parallel, so a tapped position gives the id of that row. The fragment keeps its
 * own HttpString for the handler to read.
 */
package com.elredex.zaez.zk.activity.servefragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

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

/**
 * The usage-guide tab of ServeFragment: the same numbered help list as SyglActivity, 10 per page
 * with pull-to-refresh and load-more; a row opens SyglMxActivity with its "id".
 */
public class SyglFragment extends Fragment {
    ListView listView;
    RefreshLayout refreshLayout;
    private final int GetHelpList = 100;
    /**
     * The next page to request; it starts at 1 and rises only after a non-empty page.
     */
    private int pageIndex = 1;
    private String HttpString = "";
    /**
     * DataList holds the row maps and titles holds their numbered text, which backs the adapter.
     */
    private ArrayList<MyHashMap<String, String>> DataList = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public SyglFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_sygl, container, false);
        listView = view.findViewById(R.id.listView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        adapter = new ArrayAdapter<>(getActivity(), R.layout.serve_fragment_sygl_item, R.id.textView, titles);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            DataList.clear();
            titles.clear();
            // The adapter reads titles, so it is notified right after the clear instead of showing
            // rows that are gone.
            adapter.notifyDataSetChanged();
            GetList();
        });
        // Load-more does not reset anything; it requests pageIndex as it stands.
        refreshLayout.setOnLoadListener(() -> GetList());
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            Intent intent = new Intent(getActivity(), SyglMxActivity.class);
            intent.putExtra("id", DataList.get(position).get("id"));
            startActivity(intent);
        });
        GetList();
        return view;
    }

    private void GetList() {
        MyHashMap<String, String> hashMap = new MyHashMap<>();
        hashMap.put("uid", ConfigAll.getInstance().uid);
        hashMap.put("device_id", ConfigAll.getInstance().device_id);
        hashMap.put("user_type", ConfigAll.getInstance().user_type);
        hashMap.put("page", String.valueOf(pageIndex));
        hashMap.put("page_size", String.valueOf(10));
        OkHttpClientUtil.getInstance().postDataAsync("article/getHelpList.html", hashMap, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String data) throws IOException {
                HttpString = data;
                handler.sendEmptyMessage(GetHelpList);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == GetHelpList) {
                // Both indicators stop whatever the status, so a failed request also ends the
                // spinner.
                refreshLayout.setRefreshing(false);
                if (refreshLayout.getLoading()) {
                    refreshLayout.setLoading(false);
                }
                if (JsonManage.GetString(HttpString, "status").equals("1")) {
                    ArrayList<MyHashMap<String, String>> page = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
                    // An empty page leaves pageIndex as it is, so the next load-more asks for the
                    // same page again.
                    if (page.size() == 0) {
                        return false;
                    }
                    pageIndex++;
                    for (MyHashMap<String, String> row : page) {
                        DataList.add(row);
                        // Numbering follows DataList's size after the add: with 10 rows loaded,
                        // the first row of page 2 reads 11、 and its title.
                        titles.add(DataList.size() + "、" + row.get("title", ""));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    MyUtils.ShowToast(JsonManage.GetString(HttpString, "msg"));
                }
            }
            return false;
        }
    });
}

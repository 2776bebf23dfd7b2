/*
 * Shows a pull-to-refresh list of recommended trips whose header holds a horizontal strip of hot
 * trips and a "more" link. Both lists come from the same "common/getTrips.html" endpoint with
 * different parameters. The async callbacks store their results in fields and post a message code,
 * and the handler then sets or refreshes the adapters. The recommended list is paged: pull-up
 * requests the current pageIndex, a non-empty page is appended and advances it, and pull-down
 * resets the page and both lists. Both inner adapters read the fragment's list fields on each
 * call, so the views follow whatever list is current once an adapter is set or notified.
 */
package com.elredex.zaez.zk.activity.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.mainfragment.lyjd.RmjdActivity;
import com.elredex.zaez.zk.activity.mainfragment.lyjd.RmjdMxActivity;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.view.HorizontalListView;
import com.elredex.zaez.zk.view.OvalImageView;
import com.elredex.zaez.zk.view.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class LifeFragment extends Fragment {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;

    //横向listview
    private HorizontalListView horizontalListView;

    /**
     * Created when the first page lands in an empty list, then reused for later pages through
     * notifyDataSetChanged.
     */
    private AdapterTj adaptertj;

    //更多
    private TextView teMore;

    //第几页
    private int pageIndex = 1;

    //推荐列表接口返回的内容
    private String HttpString = "";

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Message codes that tell the handler which request finished; both requests post their code on
     * success and on failure.
     */
    private final int GetTripsRmjd = 100;//获取热门游记完成
    private final int GetTripsWntj = 200;//获取推荐列表完成

    /**
     * Backs the hot strip and its click handler; it is replaced wholesale, never appended to.
     */
    private ArrayList<MyHashMap<String, String>> DataListRmjd = new ArrayList<>();
    /**
     * Accumulates every loaded recommended page, in request order, and backs AdapterTj.
     */
    private ArrayList<MyHashMap<String, String>> DataListWntj = new ArrayList<>();
    /**
     * Holds only the most recently parsed page until it is appended to DataListWntj.
     */
    private ArrayList<MyHashMap<String, String>> DataListWntj_temp = new ArrayList<>();

    /**
     * Network callbacks only store results and post a message. This handler runs on the looper the
     * fragment was created on, so all view and adapter changes happen there; a message that arrives
     * after the view was destroyed is dropped.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (getView() == null) return false;
            switch (message.what) {
                case GetTripsRmjd:
                    // A fresh adapter reads DataListRmjd as it stands; after a failed request that
                    // list is the empty one set in GetTripsRmjd, so the strip shows nothing.
                    horizontalListView.setAdapter(new AdapterRm());
                    break;
                case GetTripsWntj:
                    // Both spinners stop whatever the outcome, so a failed request does not leave
                    // them running.
                    refreshLayout.setRefreshing(false);
                    // 数据加载完毕
                    if (refreshLayout.getLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    //成功
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        DataListWntj_temp = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
                        //没有查询到数据
                        if (DataListWntj_temp.size() == 0) {

                            // The page index is not advanced, so the next pull-up asks for the
                            // same page again.
                            return false;
                        }
                        //否则加1页
                        pageIndex++;

                        //数据为空 直接拼接
                        if (DataListWntj.size() == 0) {
                            // First page: with 40 rows the list holds 40 and pageIndex becomes 2,
                            // so the next pull-up requests page 2.
                            DataListWntj.addAll(DataListWntj_temp);
                            adaptertj = new AdapterTj();
                            listView.setAdapter(adaptertj);
                        }
                        //不为空 刷新
                        else {
                            // Later pages are appended; a second full page brings the list from 40
                            // to 80 rows.
                            DataListWntj.addAll(DataListWntj_temp);
                            adaptertj.notifyDataSetChanged();//刷新
                        }
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_life, container, false);
        // Fills refreshLayout and listView; nothing below may use them before this call.
        unbinder = ButterKnife.bind(this, rootView);

        View headView = getLayoutInflater().inflate(R.layout.fragment_life_head_view, null);
        // The header takes list position 0, so data rows start at position 1; the item click
        // handler relies on this.
        listView.addHeaderView(headView);
        listView.setAdapter(null);
        // A view made again while the fragment is kept gets back the rows already loaded.
        if (DataListWntj.size() > 0) listView.setAdapter(adaptertj);

        horizontalListView = headView.findViewById(R.id.HorizontalListView);
        teMore = headView.findViewById(R.id.teMore);

        // Both requests run on every view creation; when rows were kept, the recommended request
        // asks for the next page and appends it.
        GetTripsRmjd();
        GetTripsWntj();

        // The "more" link opens RmjdActivity without extras.
        teMore.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), RmjdActivity.class));
        });

        // 下拉刷新
        refreshLayout.setOnRefreshListener(() -> {
            // Dropping the adapters and starting with fresh lists stops refreshed pages from being
            // appended to the old rows, and the hot strip from offering rows its list no longer
            // has. The next results rebuild the adapters.
            listView.setAdapter(null);
            horizontalListView.setAdapter(null);
            // Resetting the page makes the following request fetch page 1.
            pageIndex = 1;
            DataListRmjd = new ArrayList<>();
            DataListWntj = new ArrayList<>();
            GetTripsRmjd();
            GetTripsWntj();
        });
        // 上拉加载
        refreshLayout.setOnLoadListener(() -> {
            // Requests pageIndex, which already points past the last non-empty page loaded.
            GetTripsWntj();
        });

        horizontalListView.setOnItemClickListener((parent, itemView, position, id) -> {
            Bundle bundle = new Bundle();
            // The strip has no header, so the position indexes DataListRmjd directly.
            bundle.putString("id", DataListRmjd.get(position).get("id"));
            Intent intent = new Intent(getActivity(), RmjdMxActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            Bundle bundle = new Bundle();
            // Position 0 is the header view and opens nothing.
            if (position == 0)
                return;
            // Shifts by one for the header: a tap on position 3 opens DataListWntj.get(2).
            bundle.putString("id", DataListWntj.get(position-1).get("id"));
            Intent intent = new Intent(getActivity(), RmjdMxActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        return rootView;
    }

    //获取热门游记
    private void GetTripsRmjd() {

        // Emptied before the request so that a failed request leaves an empty strip rather than
        // stale rows.
        DataListRmjd = new ArrayList<>();

        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("is_hot", "Y");
        map.put("page", String.valueOf(1));
        // The strip always asks for the first 10 hot trips and is not paged.
        map.put("page_size", String.valueOf(10));
        OkHttpClientUtil.getInstance().postDataAsync("common/getTrips.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                // The new list only appears once the handler builds a new AdapterRm from it.
                DataListRmjd = JsonManage.GetMyArrayMap(JsonManage.GetString(response, "data"));
                handler.sendEmptyMessage(GetTripsRmjd);
            }

            @Override
            public void failed(Call call, IOException e) {
                handler.sendEmptyMessage(GetTripsRmjd);
            }
        });
    }

    //获取我能推荐
    private void GetTripsWntj() {

        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("is_hot", "");
        // Sends the current page index with a page size of 40 rows.
        map.put("page", String.valueOf(pageIndex));
        map.put("page_size", String.valueOf(40));
        OkHttpClientUtil.getInstance().postDataAsync("common/getTrips.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                // The raw response is kept for the handler, which checks its status and parses its
                // data.
                HttpString = response;
                handler.sendEmptyMessage(GetTripsWntj);
            }

            @Override
            public void failed(Call call, IOException e) {
                // Cleared on failure so that the handler does not parse an earlier response again.
                HttpString = "";
                handler.sendEmptyMessage(GetTripsWntj);
            }
        });
    }

    /**
     * Feeds the hot strip; because it reads the DataListRmjd field on each call, it follows
     * whichever list is current.
     */
    class AdapterRm extends BaseAdapter {

        @Override
        public int getCount() {
            return DataListRmjd.size();
        }

        @Override
        public Object getItem(int position) {
            return DataListRmjd.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Row views are reused; the holder travels with the view as its tag, so the view
            // lookup happens once per inflated row.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.fragment_life_rm_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AdapterRm.ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(DataListRmjd.get(position).get("name", ""));
            // Glide shows the placeholder until main_pic has loaded into the row's image.
            Glide.with(getActivity())
                    .load(DataListRmjd.get(position).get("main_pic", ""))
                    .placeholder(R.mipmap.empty_data)
                    .into(viewHolder.imageView);

            return convertView;
        }

        /**
         * Its fields are filled by LifeFragment$AdapterRm$ViewHolder_ViewBinding when the
         * constructor calls ButterKnife.bind.
         */
        class ViewHolder {
            @BindView(R.id.imageView)
            ImageView imageView;

            @BindView(R.id.textView)
            TextView textView;

            @BindView(R.id.llContent)
            LinearLayout llContent;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Feeds the recommended list; the ListView offsets positions for the header, so positions here
     * index DataListWntj directly.
     */
    class AdapterTj extends BaseAdapter {

        @Override
        public int getCount() {
            return DataListWntj.size();
        }

        @Override
        public Object getItem(int position) {
            return DataListWntj.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.fragment_life_tj_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AdapterTj.ViewHolder) convertView.getTag();
            }
            viewHolder.teTitle.setText(DataListWntj.get(position).get("name", ""));
            // The content line shows the trip's tags field.
            viewHolder.teContent.setText(DataListWntj.get(position).get("tags", ""));
            Glide.with(getActivity())
                    .load(DataListWntj.get(position).get("main_pic", ""))
                    .placeholder(R.mipmap.empty_data)
                    .into(viewHolder.imageView);

            return convertView;
        }

        /**
         * Its fields are filled by LifeFragment$AdapterTj$ViewHolder_ViewBinding when the
         * constructor calls ButterKnife.bind.
         */
        class ViewHolder {
            @BindView(R.id.imageView)
            OvalImageView imageView;
            @BindView(R.id.teTitle)
            TextView teTitle;
            @BindView(R.id.teContent)
            TextView teContent;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; handler messages arriving after this are dropped.
        unbinder.unbind();
    }

}

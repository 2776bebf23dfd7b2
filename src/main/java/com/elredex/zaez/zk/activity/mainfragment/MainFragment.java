/*
 * Runs the home screen: a list of articles below a header that holds a banner and shortcut images,
 * filled from the article list endpoint. The banner list (type gov) is fetched at start and on
 * each refresh. The article list is fetched as a chain of three requests for the same page,
 * showtype 1, 2 and 3. Their rows are gathered in DataList_temp and appended to DataList only when
 * the third reply is handled. Network callbacks only post messages; the handler does all parsing,
 * paging and view work, and pull-to-refresh and load-more each restart the chain.
 */
package com.elredex.zaez.zk.activity.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.LxkfActivity;
import com.elredex.zaez.zk.activity.SyglActivity;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;
import com.elredex.zaez.zk.view.OvalImageView;
import com.elredex.zaez.zk.view.RefreshLayout;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MainFragment extends Fragment
{
    /**
     * Message codes: the what of the banner reply and of each article list reply.
     */
    private final int GetGov = 100;
    private final int getXuanChuanList = 200;
    /**
     * Page asked for by all three showtypes; it only advances after a showtype 3 reply whose batch
     * holds rows.
     */
    private int pageIndex = 1;
    private int pageSize = 100;
    private String HttpString = "";
    private BGABanner banner_guide_content;
    private ArrayList<MyHashMap<String, String>> DataGov = new ArrayList<>();
    /**
     * Rows shown by the adapter; list position p, counted with the header, is DataList index p -
     * 1.
     */
    private ArrayList<MyHashMap<String, String>> DataList = new ArrayList<>();
    /**
     * Rows gathered by the current showtype 1 to 3 chain, emptied before each chain starts.
     */
    private ArrayList<MyHashMap<String, String>> DataList_temp = new ArrayList<>();
    private Adapter adapter;
    /**
     * Showtype of the request in flight, 1 to 3; it stays at 3 after a chain ends until a refresh
     * or load sets it back to 1.
     */
    private int showtype = 1;


    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    Unbinder unbinder;

    @Nullable

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The header is a list row at position 0, so it scrolls with the articles and shifts every
        // article position by one.
        View headView = getLayoutInflater().inflate(R.layout.fragment_main_headview, null);
        listView.addHeaderView(headView);
        // No article adapter is set until the first chain completes; the handler creates it then.
        listView.setAdapter(null);

        ImageView imageZxrs = headView.findViewById(R.id.imageZxrs);
        imageZxrs.setOnClickListener(v ->
        {

        });


        ImageView imaSygl = headView.findViewById(R.id.imaSygl);
        imaSygl.setOnClickListener(v ->
        {
            startActivity(new Intent(getActivity(), SyglActivity.class));
        });


        ImageView imaLxkf = headView.findViewById(R.id.imaLxkf);
        imaLxkf.setOnClickListener(v ->
        {
            startActivity(new Intent(getActivity(), LxkfActivity.class));
        });


        banner_guide_content = headView.findViewById(R.id.banner_guide_content);
        banner_guide_content.setAdapter(new BGABanner.Adapter<ImageView, String>()
        {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position)
            {
                Glide.with(getActivity())
                        .load(model)
                        .placeholder(R.mipmap.empty_data)
                        .error(R.mipmap.empty_data)
                        .centerCrop()
                        .dontAnimate()
                        .into(itemView);
            }
        });

        // position is the banner page index, which matches DataGov because the banner data is
        // built from DataGov in the same order.
        banner_guide_content.setDelegate((banner, itemView, model, position) ->
        {
            Bundle bundle = new Bundle();
            bundle.putString("id", DataGov.get(position).get("id"));
            Intent intent = new Intent(getActivity(), MainXcMxActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

        });

        showtype = 1;
        adapter = null;
        pageIndex = 1;
        // Starts with an empty list and batch so the first chain (also of a view made again) does
        // not carry rows over from an earlier chain.
        DataList = new ArrayList<>();
        DataList_temp = new ArrayList<>();
        GetGov();
        GetList();


        // A refresh drops the adapter and all rows, goes back to page 1 and fetches both banner
        // and list again, so the list is rebuilt from empty.
        refreshLayout.setOnRefreshListener(() ->
        {
            showtype = 1;
            adapter = null;
            listView.setAdapter(null);
            pageIndex = 1;
            DataList = new ArrayList<>();
            DataList_temp = new ArrayList<>();
            GetGov();
            GetList();
        });

        // Load-more keeps DataList and pageIndex and only restarts the showtype chain, so the next
        // page's rows are appended to the rows already shown.
        refreshLayout.setOnLoadListener(() ->
        {
            showtype = 1;
            DataList_temp = new ArrayList<>();
            GetList();

        });

        listView.setOnItemClickListener((parent, itemView, position, id) ->
        {
            Bundle bundle = new Bundle();
            // Position 0 is the header view, which has no article.
            if (position == 0)
            {
                return;
            }
            bundle.putString("id", DataList.get(position - 1).get("id"));
            Intent intent = new Intent(getActivity(), MainXcMxActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        return view;
    }

    /**
     * Requests one page of "active" articles for the current showtype. The reply (empty for a
     * failed request) is handled on the main thread through the handler, with the showtype and
     * page it was asked for.
     */
    private void GetList()
    {
        // Snapshot of this request's showtype and page, sent as arg1 and arg2 so the handler can
        // tell whether the reply is still current.
        int type = showtype, page = pageIndex;
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("type", "active");
        map.put("showtype", String.valueOf(showtype));
        map.put("user_type", ConfigAll.getInstance().user_type);
        map.put("device_id", ConfigAll.getInstance().device_id);
        map.put("page", String.valueOf(pageIndex));
        map.put("page_size", String.valueOf(pageSize));


        OkHttpClientUtil.getInstance().postDataAsync("article/getXuanChuanList.html", map, new OkHttpClientUtil.MyNetCall()
        {
            @Override
            public void success(@NotNull Call call, @NotNull String response) throws IOException
            {
                handler.obtainMessage(getXuanChuanList, type, page, response).sendToTarget();
            }

            @Override
            public void failed(@NotNull Call call, @NotNull IOException e)
            {
                // A failure is passed on as an empty reply, so the chain still moves on to the
                // next showtype.
                handler.obtainMessage(getXuanChuanList, type, page, "").sendToTarget();
            }
        });
    }


    /**
     * Fetches the banner articles (type gov, showtype 1) for the current page; a failed request
     * leaves the banner as it was.
     */
    private void GetGov()
    {
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("type", "gov");
        map.put("showtype", "1");
        map.put("user_type", ConfigAll.getInstance().user_type);
        map.put("device_id", ConfigAll.getInstance().device_id);
        map.put("page", String.valueOf(pageIndex));
        map.put("page_size", String.valueOf(pageSize));


        OkHttpClientUtil.getInstance().postDataAsync("article/getXuanChuanList.html", map, new OkHttpClientUtil.MyNetCall()
        {
            @Override
            public void success(@NotNull Call call, @NotNull String response) throws IOException
            {
                // DataGov is replaced before the message is sent, so the GetGov case reads the new
                // list.
                DataGov = JsonManage.GetMyArrayMap(JsonManage.GetString(response, "data"));
                handler.sendEmptyMessage(GetGov);
            }

            @Override
            public void failed(@NotNull Call call, @NotNull IOException e)
            {

            }
        });
    }

    private Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            // After onDestroyView the bound views are gone, so any late reply is dropped here.
            if (getView() == null) return false;
            List<String> images = new ArrayList<>();//图片网址
            List<String> titles = new ArrayList<>();//图片标题
            switch (msg.what)
            {
                case GetGov:
                    for (int i = 0; i < DataGov.size(); i++)
                    {
                        images.add(DataGov.get(i).get("banner_url", ""));
                        titles.add(DataGov.get(i).get("title", ""));
                    }
                    // Images and titles are passed as parallel lists, one entry per DataGov row in
                    // row order.
                    banner_guide_content.setData(images, titles);
                    break;
                case getXuanChuanList:
                    // A reply to another request than the chain's current one (sent before a
                    // refresh or load started the chain again) is dropped.
                    if (msg.arg1 != showtype || msg.arg2 != pageIndex)
                    {
                        break;
                    }
                    // An empty string is the failed-request marker sent by GetList.
                    HttpString = (String) msg.obj;
                    if (HttpString.isEmpty()) MyUtils.ShowToast("网络连接失败");
                    // Rows from each showtype reply are added to the batch in order 1, 2, 3, even
                    // when a request failed.
                    DataList_temp.addAll(JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data")));

                    // Only the third reply ends the chain. Example for page 1: showtype 1 brings 4
                    // rows, showtype 2 brings 3 and showtype 3 brings 0; the batch then holds 7
                    // rows, pageIndex becomes 2 and the 7 rows are appended to DataList.
                    if (showtype == 3)
                    {
                        if (refreshLayout != null)
                        {
                            refreshLayout.setRefreshing(false);
                            if (refreshLayout.getLoading())
                            {
                                refreshLayout.setLoading(false);
                            }
                        }

                        // An empty batch leaves pageIndex unchanged, so the next load-more asks
                        // for the same page again.
                        if (DataList_temp.size() > 0)
                        {
                            pageIndex++;
                        }
                        // An empty DataList means a fresh start, so a new Adapter is set;
                        // otherwise the existing one is told the data grew. After a refresh
                        // DataList is empty and adapter is null, so this branch is the one that
                        // runs.
                        if (DataList.size() == 0)
                        {
                            DataList.addAll(DataList_temp);
                            adapter = new Adapter();
                            listView.setAdapter(adapter);
                        } else
                        {
                            DataList.addAll(DataList_temp);
                            adapter.notifyDataSetChanged();
                        }
                    } else
                    {
                        // Moves the chain to the next showtype; the new request carries the
                        // incremented value, so its reply passes the current-request check above.
                        showtype++;
                        GetList();
                    }


                    break;
            }
            return false;
        }
    });


    /**
     * Shows DataList rows; item ids are simply the positions.
     */
    class Adapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return DataList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return DataList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            ViewHolder holderView;
            if (convertView == null)
            {
                convertView = View.inflate(getActivity(), R.layout.fragment_main_item, null);
                holderView = new ViewHolder(convertView);
                convertView.setTag(holderView);
            } else
            {
                holderView = (ViewHolder) convertView.getTag();
            }

            // Recycled rows keep the visibility of their previous article, so all three images are
            // hidden before the current row's count is applied.
            holderView.imageView1.setVisibility(View.GONE);
            holderView.imageView2.setVisibility(View.GONE);
            holderView.imageView3.setVisibility(View.GONE);


            holderView.teTitle.setText(DataList.get(position).get("title", ""));
            holderView.teTime.setText(DataList.get(position).get("addtime_txt", ""));
            // banner_url is a comma-separated list; one, two or three entries show that many
            // images in order, and any other count shows none. An empty value still splits into
            // one empty entry, so imageView1 is shown for it.
            String[] bannerUrls = DataList.get(position).get("banner_url", "").split(",");

            if (bannerUrls.length == 1)
            {
                holderView.imageView1.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(bannerUrls[0]).placeholder(R.mipmap.empty_data).into(holderView.imageView1);
            } else if (bannerUrls.length == 2)
            {
                holderView.imageView1.setVisibility(View.VISIBLE);
                holderView.imageView2.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(bannerUrls[0]).placeholder(R.mipmap.empty_data).into(holderView.imageView1);
                Glide.with(getActivity()).load(bannerUrls[1]).placeholder(R.mipmap.empty_data).into(holderView.imageView2);
            } else if (bannerUrls.length == 3)
            {
                holderView.imageView1.setVisibility(View.VISIBLE);
                holderView.imageView2.setVisibility(View.VISIBLE);
                holderView.imageView3.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(bannerUrls[0]).placeholder(R.mipmap.empty_data).into(holderView.imageView1);
                Glide.with(getActivity()).load(bannerUrls[1]).placeholder(R.mipmap.empty_data).into(holderView.imageView2);
                Glide.with(getActivity()).load(bannerUrls[2]).placeholder(R.mipmap.empty_data).into(holderView.imageView3);
            }

            return convertView;
        }

        class ViewHolder
        {
            @BindView(R.id.teTitle)
            TextView teTitle;
            @BindView(R.id.imageView1)
            OvalImageView imageView1;
            @BindView(R.id.imageView2)
            OvalImageView imageView2;
            @BindView(R.id.imageView3)
            OvalImageView imageView3;
            @BindView(R.id.teTime)
            TextView teTime;

            /**
             * Fills the annotated fields from the row view through the generated binding; the row
             * layout must contain all five ids.
             */
            ViewHolder(View view)
            {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the bound views; the handler's getView() check keeps late replies from using
        // them afterwards.
        unbinder.unbind();
    }

}

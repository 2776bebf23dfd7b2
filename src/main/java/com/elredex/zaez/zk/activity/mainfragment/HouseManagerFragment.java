/*
 * Shows the user's houses as pages of a tabbed ViewPager, one page per house, and pull-to-refresh
 * reloads the list. onCreateView binds the views and starts GetHouseList; the network callback
 * stores the raw reply in HttpString and posts a message, and the handler parses it into DataList,
 * marks the saved default house and calls initTabLayout, which builds pages through initPageList
 * and jumps to the default page. On failure or an empty list a single empty-info page is shown
 * instead. ShowDialog opens a bottom sheet listing DataList through Adapter, where the user can
 * pick a page or choose a new default, stored in shared preferences under mr_house_id.
 */
package com.elredex.zaez.zk.activity.mainfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.elredex.zaez.zk.activity.housefragment.HouseEmptyInfoFragement;
import com.elredex.zaez.zk.activity.housefragment.HouseInfoFraggment;
import com.elredex.zaez.zk.fragment.FragmentAdapter;
import com.elredex.zaez.zk.fragment.FragmentAdapterWithTab;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.rzview.RzImage;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyLog;
import com.elredex.zaez.zk.utils.MyUtils;
import com.elredex.zaez.zk.view.BottomDialogView;
import com.elredex.zaez.zk.view.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class HouseManagerFragment extends Fragment {
    /**
     * Message code that the network callbacks send to the handler; it is a separate int that
     * shares its name with the GetHouseList method.
     */
    private final int GetHouseList = 100;
    /**
     * Raw reply of the last list request, written by the network callback before it posts the
     * message and read by the handler; it is set to empty on failure, which the handler uses to
     * decide whether to show the connection toast.
     */
    private String HttpString = "";
    Unbinder unbinder;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.ViewPager)
    ViewPager ViewPager;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Houses from the last successful reply, one map per house, replaced as a whole on each load;
     * its order is the page order and the dialog list order, so a list position doubles as a page
     * index.
     */
    private ArrayList<MyHashMap<String, String>> DataList = new ArrayList<MyHashMap<String, String>>();
    /**
     * Tab titles passed to the tab adapter, rebuilt by initPageList on each call.
     */
    private List<String> titleList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_manager, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Pull-to-refresh repeats the same first-page request; the handler then stops both the
        // refresh and the loading indicators and rebuilds the adapter.
        refreshLayout.setOnRefreshListener(() -> {
            HouseManagerFragment.this.GetHouseList();
        });

        GetHouseList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Requests only page 1 with 40 items, so at most the first 40 houses ever become pages. A
     * failed request reaches the handler with an empty response.
     */
    private void GetHouseList() {
        MyHashMap<String, String> param = new MyHashMap<>();
        param.put("uid", ConfigAll.getInstance().uid);
        param.put("device_id", ConfigAll.getInstance().device_id);
        param.put("page", String.valueOf(1));
        param.put("page_size", String.valueOf(40));
        OkHttpClientUtil.getInstance().postDataAsync("houser/getHouseList.html", param, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String result) throws IOException {
                HttpString = result;
                MyLog.e("result", "GetHouseList:" + result);
                handler.sendEmptyMessage(GetHouseList);
            }

            @Override
            public void failed(Call call, IOException e) {
                HttpString = "";
                handler.sendEmptyMessage(GetHouseList);
            }
        });
    }

    private void initTabLayout() {
        List<Fragment> pageList = initPageList();
        FragmentAdapterWithTab fragmentAdapterWithTab = new FragmentAdapterWithTab(getFragmentManager(), pageList, titleList);
        fragmentAdapterWithTab.clear(getFragmentManager(), ViewPager);

        ViewPager.setAdapter(fragmentAdapterWithTab);
        // Tabs are created from the adapter's titles, one per house page, each titled "1" by
        // initPageList.
        tabLayout.setupWithViewPager(ViewPager);
        // Selected tabs get 18sp bold text in the tab_select colour, unselected ones 14sp regular
        // text in tab_normal; the custom tab_item view is inflated on a tab's first select or
        // unselect event and reused afterwards, with the tab's title copied into it each time.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_item);
                    TextView textView = tab.getCustomView().findViewById(R.id.tab_text);

                    textView.setTextSize(18);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.setTextColor(getResources().getColor(R.color.tab_select));
                    textView.setText(tab.getText());

                    return;
                }
                TextView textView = tab.getCustomView().findViewById(R.id.tab_text);

                textView.setTextSize(18);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextColor(getResources().getColor(R.color.tab_select));
                textView.setText(tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_item);
                    TextView textView = tab.getCustomView().findViewById(R.id.tab_text);

                    textView.setTextSize(14);
                    textView.setTypeface(Typeface.DEFAULT);
                    textView.setTextColor(getResources().getColor(R.color.tab_normal));
                    textView.setText(tab.getText());
                    return;
                }
                TextView textView = tab.getCustomView().findViewById(R.id.tab_text);

                textView.setTextSize(14);
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextColor(getResources().getColor(R.color.tab_normal));
                textView.setText(tab.getText());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Keeps up to 20 pages on each side of the current one alive, so with at most 40 houses
        // most pages stay in memory instead of being recreated while swiping.
        ViewPager.setOffscreenPageLimit(20);
        ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.getTabAt(0).select();
        // Jump to the page of the house marked as default
        for (int i = 0; i < DataList.size(); i++) {
            // Only the first house marked "1" is used; houses without an mr entry count as "0".
            if (DataList.get(i).get("mr", "0").equals("1")) {
                ViewPager.setCurrentItem(i);
                break;
            }
        }
    }

    private List<Fragment> initPageList() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Five fixed titles, used only when there are no houses; with houses they are replaced
        // below.
        titleList = Arrays.asList("全部", "已出租", "未出租", "低电量", "未安装");


        // The handler calls initTabLayout only for a non-empty list, so from there this branch is
        // not taken; it yields one empty-info page with the five fixed titles.
        if (DataList.size() == 0) {
            fragmentList.add(new HouseEmptyInfoFragement());
            return fragmentList;
        }


        titleList = new ArrayList<>();
        for (int i = 0; i < DataList.size(); i++) {
            // Each page gets the house id as its "id" argument plus a reference to this fragment;
            // every title is the literal "1", so the page and title lists stay the same length.
            HouseInfoFraggment houseInfoFragment = new HouseInfoFraggment(HouseManagerFragment.this);
            Bundle bundle = new Bundle();
            bundle.putString("id", DataList.get(i).get("id", ""));
            houseInfoFragment.setArguments(bundle);
            fragmentList.add(houseInfoFragment);
            titleList.add("1");
        }
        return fragmentList;
    }


    /**
     * Lists the houses in a bottom sheet 70% of the screen height; tapping a row moves the pager
     * to the page with the same index, and tapping the image closes the sheet. Since the list and
     * the pages both come from DataList in order, row i is page i.
     */
    public void ShowDialog() {

        BottomDialogView.Builder mBuilder = new BottomDialogView.Builder(HouseManagerFragment.this.getActivity());
        View view = View.inflate(HouseManagerFragment.this.getActivity(), R.layout.house_info_layout_dialog, null);
        RzImage imageView = view.findViewById(R.id.imageView);
        ListView listView = view.findViewById(R.id.listView);
        listView.setAdapter(new Adapter());


        BottomDialogView bottomDialogView = mBuilder
                .view(view)
                .WindowMode(mBuilder.MODE_WAPPCONTENT)
                .AnimationStyle(mBuilder.STYLE_BOTTOM)
                .WindowHeight((int) (ConfigAll.getInstance().getScreenHeight() * 0.7))
                .build();


        bottomDialogView.show();
        imageView.setOnClickListener(v -> {
            bottomDialogView.dismiss();
        });

        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            HouseManagerFragment.this.ViewPager.setCurrentItem(position);
            bottomDialogView.dismiss();
        });

    }


    /**
     * Runs on the thread that created the fragment, so views can be touched here. A response that
     * arrives after the view was destroyed (and unbound) is dropped.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getView() == null) return false;
            if (msg.what == GetHouseList) {
                // Both indicators are stopped on every reply, success or not, before the result is
                // examined.
                refreshLayout.setRefreshing(false);
                if (refreshLayout.getLoading()) {
                    refreshLayout.setLoading(false);
                }
                // A reply counts as success only when its status field is the string "1"; anything
                // else, including the empty reply from a failed request, takes the else branch.
                if (JsonManage.GetString(HttpString, "status").equals("1")) {
                    DataList = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));

                    // An empty list gets a single empty-info page through FragmentAdapter and
                    // returns before any tabs are built, leaving the tab layout as it was.
                    if (DataList.size() == 0) {
                        List<Fragment> fragmentList = new ArrayList<>();
                        fragmentList.add(new HouseEmptyInfoFragement());
                        FragmentAdapter fragmentAdapter = new FragmentAdapter(getFragmentManager(), fragmentList);
                        fragmentAdapter.clear(getFragmentManager(), ViewPager);
                        ViewPager.setAdapter(fragmentAdapter);
                        return false;
                    }


                    // Mark the house saved as default
                    for (int i = 0; i < DataList.size(); i++) {
                        // The saved id is read again for each house; with a saved id of 7 and
                        // houses with ids 3, 7 and 9, only the second gets mr = "1", and the
                        // others keep whatever mr the parsed reply gave them.
                        String id = getActivity().getSharedPreferences("date", Context.MODE_PRIVATE).getString("mr_house_id", "");

                        if (id.equals(DataList.get(i).get("id", ""))) {
                            DataList.get(i).put("mr", "1");
                        }

                    }


                    initTabLayout();


                } else {
                    // The toast appears only for an empty reply, which the failure callback
                    // produces; a non-success status from the server shows the empty page without
                    // a toast.
                    if (HttpString.isEmpty()) MyUtils.ShowToast("网络连接失败");
                    List<Fragment> fragmentList = new ArrayList<>();
                    fragmentList.add(new HouseEmptyInfoFragement());
                    FragmentAdapter fragmentAdapter = new FragmentAdapter(getFragmentManager(), fragmentList);
                    fragmentAdapter.clear(getFragmentManager(), ViewPager);
                    ViewPager.setAdapter(fragmentAdapter);

                }
            }
            return false;
        }
    });

    /**
     * Feeds ShowDialog's list straight from DataList, so its rows follow any reload; item ids are
     * just positions.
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

            if (convertView == null) {
                convertView = View.inflate(HouseManagerFragment.this.getActivity(), R.layout.house_info_layout_dialog_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The area line is area_info with xiaoqu_name appended directly after it, with no
            // separator.
            holder.teHouseName.setText(DataList.get(position).get("address"));
            holder.teHouseArea.setText(DataList.get(position).get("area_info"));
            holder.teHouseArea.append(DataList.get(position).get("xiaoqu_name"));

            // Exactly one of the two labels is shown: teYmr for the default house, teSwmr for
            // every other house.
            if (DataList.get(position).get("mr", "0").equals("1")) {
                holder.teYmr.setVisibility(View.VISIBLE);
                holder.teSwmr.setVisibility(View.GONE);
            } else {
                holder.teYmr.setVisibility(View.GONE);
                holder.teSwmr.setVisibility(View.VISIBLE);
            }


            // The click handler reads the row position from this tag, which is refreshed each time
            // a recycled row is bound here.
            holder.teSwmr.setTag(position);
            holder.teSwmr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    // Saves the chosen house id synchronously with commit, so the handler marks
                    // that house on the next load.
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("date", Context.MODE_PRIVATE).edit();
                    editor.putString("mr_house_id", DataList.get(pos).get("id", ""));
                    editor.commit();

                    // Clears every mark and then sets only the chosen one; with three houses and
                    // pos 2 the marks become 0, 0, 1. notifyDataSetChanged then redraws the rows
                    // and swaps their labels, while the pager is neither moved nor rebuilt.
                    for (int i = 0; i < DataList.size(); i++) {
                        DataList.get(i).put("mr", "0");
                        if (i == pos) {
                            DataList.get(i).put("mr", "1");
                        }
                    }

                    Adapter.this.notifyDataSetChanged();

                }
            });

            return convertView;
        }

        /**
         * Row views are bound by ButterKnife through
         * HouseManagerFragment$Adapter$ViewHolder_ViewBinding.
         */
        class ViewHolder {
            @BindView(R.id.teHouseName)
            TextView teHouseName;
            @BindView(R.id.teHouseArea)
            TextView teHouseArea;
            @BindView(R.id.teSwmr)
            TextView teSwmr;
            @BindView(R.id.teYmr)
            TextView teYmr;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


}

/*
 * Shows a paged job list fetched from the server, with text search, pull to refresh, load more and
 * two filter dialogs. GetList posts the page number, page size, search text and any set filter
 * codes. Each request callback stores the body in HttpString and sends a message code to the
 * handler, which parses it and updates the lists and adapters. A job page with rows is appended to
 * DataList and advances pageIndex, while every new query starts again at page 1 with an empty
 * list. The filter dialog keeps single-choice flags in three option lists and turns them into
 * codes on confirm, and the area dialog chains province, city and region requests whose chosen
 * names become the search text.
 */
package com.elredex.zaez.zk.activity.servefragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.rzview.RzImage;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;
import com.elredex.zaez.zk.view.BottomDialogView;
import com.elredex.zaez.zk.view.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * The three adapters are inner classes because they use fragment state: the job adapter reads
 * DataList directly, and each getView calls getActivity and getResources.
 */
public class FindJobFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.ima_delete)
    ImageView imaDelete;
    @BindView(R.id.ima_search)
    RzImage imaSearch;
    @BindView(R.id.ima_select)
    RzImage imaSelect;

    /**
     * Message codes for the handler, one per request kind; each network callback sends one of
     * these after storing its body in HttpString.
     */
    private final int getJobs = 100;
    private final int GetProvince = 200;
    private final int GetCity = 300;
    private final int GetRegion = 400;
    /**
     * Next page to request. It starts at 1, goes back to 1 on every new query, and rises only
     * after a page comes back with rows, so an empty page is asked for again on the next load.
     */
    private int pageIndex = 1;
    private int pageSize = 100;
    /**
     * Body of the latest reply, shared by all four requests and read by the handler when it
     * processes the message; an empty string marks a failed job request.
     */
    private String HttpString = "";
    /**
     * All rows loaded so far for the current query. The list adapter and the item click both read
     * this field, and a new query replaces it with a fresh list.
     */
    private ArrayList<MyHashMap<String, String>> DataList = new ArrayList<>();
    private ArrayList<MyHashMap<String, String>> DataList_temp;
    private Adapter adapter;
    /**
     * Filter codes sent with the job request, where -1 means the filter is left out. They are set
     * only by the filter dialog's confirm button and reset by clear and by pull to refresh.
     */
    private int jingyan = -1;
    private int xueli = -1;
    private int salary = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.serve_fragment_job, container, false);
        // The bound widgets are filled here and released again in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // This runs on every view creation, but the lists are fields, so each loop starts after
        // the option rows already added when the view is recreated while the instance is kept.
        for (int i = listTop.size(); i < salaryLabels.size(); i++) {
            MyHashMap<String, String> map = new MyHashMap<>();
            map.put("name", salaryLabels.get(i));
            listTop.add(map);
        }
        for (int i = listMiddle.size(); i < xueliLabels.size(); i++) {
            MyHashMap<String, String> map = new MyHashMap<>();
            map.put("name", xueliLabels.get(i));
            listMiddle.add(map);
        }
        for (int i = listBottom.size(); i < jingyanLabels.size(); i++) {
            MyHashMap<String, String> map = new MyHashMap<>();
            map.put("name", jingyanLabels.get(i));
            listBottom.add(map);
        }

        //空数据视图
        View emptyView = view.findViewById(R.id.emptyView);
        // The empty view is the list's own placeholder, so it shows whenever the list has no
        // adapter or no rows.
        ImageView imageView = emptyView.findViewById(R.id.imageView);
        imageView.setImageResource(R.mipmap.empty_job);
        listView.setEmptyView(emptyView);
        // The adapter is detached first, so the empty view shows until rows exist.
        listView.setAdapter(null);
        // A view made again while the fragment is kept gets back the rows already loaded.
        if (DataList.size() > 0) listView.setAdapter(adapter);

        //请求数据
        GetList();

        //下拉刷新
        refreshLayout.setOnRefreshListener(() -> {
            // A pull resets everything the query depends on before asking for the first page
            // again: page 1, an empty row list, all three filter codes and the search box.
            adapter = null;
            listView.setAdapter(adapter);
            pageIndex = 1;
            DataList = new ArrayList<>();
            jingyan = -1;
            xueli = -1;
            salary = -1;
            edSearch.setText("");
            GetList();
        });

        //上拉加载
        refreshLayout.setOnLoadListener(() -> GetList());

        //打开工作
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            // The row at the clicked position is taken from DataList, which the adapter also
            // reads, and its id is passed to the detail screen under the key id.
            Bundle bundle = new Bundle();
            bundle.putString("id", DataList.get(position).get("id"));
            Intent intent = new Intent(getActivity(), JobMxActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        //点击清除搜索
        imaDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edSearch.setText("");
            }
        });

        //点击软键盘搜索
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query, and an empty box is ignored.
                // The filter codes are kept, unlike a pull to refresh, so the text search runs
                // within the chosen filters.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (edSearch.getText().toString().equals(""))
                        return false;
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    //请求数据
                    pageIndex = 1;
                    // Restarting from page 1 with a fresh list makes the handler build a new
                    // adapter instead of appending.
                    DataList = new ArrayList<>();
                    GetList();
                }
                // false is returned in every case, so the action is never marked as consumed.
                return false;
            }
        });

        //筛选
        imaSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowSelectDialog();
            }
        });

        return view;
    }

    //筛选
    private void ShowSelectDialog() {
        // Builds the full-screen filter dialog. Its grids show listTop, listMiddle and listBottom,
        // whose selected flags live in fragment fields, so a choice made earlier is shown again
        // when the dialog reopens.
        BottomDialogView.Builder builder = new BottomDialogView.Builder(getActivity());
        View dialogView = View.inflate(getActivity(), R.layout.find_job_select_dialog, null);

        LinearLayout llBack = dialogView.findViewById(R.id.llBack);
        LinearLayout llQy = dialogView.findViewById(R.id.llQy);
        Button btnClear = dialogView.findViewById(R.id.btnClear);
        Button btnConfirm = dialogView.findViewById(R.id.btnConfirm);
        // teQy is kept in a field because the area dialog writes its result into it later.
        teQy = dialogView.findViewById(R.id.teQy);

        final GridView gridView1 = dialogView.findViewById(R.id.gridView1);
        gridView1.setAdapter(new FindJobFragment.AdapterGrid(listTop));
        MyUtils.setGridViewHeightBasedOnChildren(gridView1);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: the clicked cell gets selected 1 and every other cell 0. A new
                // adapter then redraws the grid, and the height helper is run again for it.
                for (int i = 0; i < listTop.size(); i++) {
                    listTop.get(i).put("selected", position == i ? "1" : "0");
                }
                gridView1.setAdapter(new FindJobFragment.AdapterGrid(listTop));
                MyUtils.setGridViewHeightBasedOnChildren(gridView1);
            }
        });

        final GridView gridView2 = dialogView.findViewById(R.id.gridView2);
        gridView2.setAdapter(new FindJobFragment.AdapterGrid(listMiddle));
        MyUtils.setGridViewHeightBasedOnChildren(gridView2);
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < listMiddle.size(); i++) {
                    listMiddle.get(i).put("selected", position == i ? "1" : "0");
                }
                gridView2.setAdapter(new FindJobFragment.AdapterGrid(listMiddle));
                MyUtils.setGridViewHeightBasedOnChildren(gridView2);
            }
        });

        final GridView gridView3 = dialogView.findViewById(R.id.gridView3);
        gridView3.setAdapter(new FindJobFragment.AdapterGrid(listBottom));
        MyUtils.setGridViewHeightBasedOnChildren(gridView3);
        gridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < listBottom.size(); i++) {
                    listBottom.get(i).put("selected", position == i ? "1" : "0");
                }
                gridView3.setAdapter(new FindJobFragment.AdapterGrid(listBottom));
                MyUtils.setGridViewHeightBasedOnChildren(gridView3);
            }
        });

        final BottomDialogView dialog = builder.view(dialogView)
                .WindowMode(builder.MODE_FULLSCREEN)
                .AnimationStyle(builder.STYLE_RIGHT)
                .build();
        dialog.show();

        llQy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Area picking starts with the province request; the area dialog opens only when
                // that reply succeeds.
                GetProvince();
            }
        });

        // Back only closes the dialog, leaving the flags and the filter codes as they are.
        llBack.setOnClickListener((View v) -> dialog.dismiss());

        // Clear resets all flags, the area text and the filter codes but does not reload the list;
        // only confirm sends a new request.
        btnClear.setOnClickListener((View v) -> {
            for (int i = 0; i < listTop.size(); i++) {
                listTop.get(i).put("selected", "0");
            }
            for (int i = 0; i < listMiddle.size(); i++) {
                listMiddle.get(i).put("selected", "0");
            }
            for (int i = 0; i < listBottom.size(); i++) {
                listBottom.get(i).put("selected", "0");
            }
            gridView1.setAdapter(new FindJobFragment.AdapterGrid(listTop));
            gridView2.setAdapter(new FindJobFragment.AdapterGrid(listMiddle));
            gridView3.setAdapter(new FindJobFragment.AdapterGrid(listBottom));
            teQy.setText("");
            salary = -1;
            xueli = -1;
            jingyan = -1;
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The codes are rebuilt from the flags each time, starting from -1, so a group
                // with nothing selected sends no filter.
                salary = -1;
                xueli = -1;
                jingyan = -1;
                // The chosen area text becomes the search text, so it goes out as q in the
                // request.
                edSearch.setText(teQy.getText().toString());
                for (int i = 0; i < listTop.size(); i++) {
                    if (listTop.get(i).get("selected", "0").equals("1")) {
                        // Index 0 of listTop leaves salary at -1 and sends no salary filter;
                        // another index is sent as is, so index 2 gives salary 2.
                        if (i != 0) {
                            salary = i;
                            break;
                        }
                    }
                }
                for (int i = 0; i < listMiddle.size(); i++) {
                    if (listMiddle.get(i).get("selected", "0").equals("1")) {
                        // Here the code is the index plus one, so even index 0 sends a filter:
                        // index 0 gives 1, and index 3 gives 4.
                        xueli = i + 1;
                        break;
                    }
                }
                for (int i = 0; i < listBottom.size(); i++) {
                    if (listBottom.get(i).get("selected", "0").equals("1")) {
                        // Same rule as for xueli: index 1 gives jingyan 2.
                        jingyan = i + 1;
                        break;
                    }
                }
                pageIndex = 1;
                DataList = new ArrayList<>();
                GetList();
                dialog.dismiss();
            }
        });
    }

    private List<String> salaryLabels = Arrays.asList("不限", "3K以下", "3-5K", "5-10K", "10K以上", "面议");
    private List<String> xueliLabels = Arrays.asList("不限", "大专以下", "大专", "本科", "本科以上");
    private List<String> jingyanLabels = Arrays.asList("不限", "应届生", "1年以内", "1-3年", "3-5年", "5-10年", "10年以上");
    private ArrayList<MyHashMap<String, String>> listTop = new ArrayList<>();
    private ArrayList<MyHashMap<String, String>> listMiddle = new ArrayList<>();
    private ArrayList<MyHashMap<String, String>> listBottom = new ArrayList<>();

    //区域组合
    private String GetDz(MyHashMap<String, String> dz) {
        // Joins the picked levels under keys 0, 1 and 2 with no separator. Missing keys count as
        // empty, so 0 set to A and 1 set to B gives AB.
        String qy = "";
        qy += dz.get("0", "");
        qy += dz.get("1", "");
        qy += dz.get("2", "");
        return qy;
    }

    //筛选地区
    private TextView teQy;
    /**
     * Views and data of the three area columns. The views are set each time the area dialog is
     * built, and the handler replaces the lists and adapters as each reply arrives.
     */
    private ListView listViewLeft;
    private ArrayList<MyHashMap<String, String>> listSelectLeft = new ArrayList<>();
    private AdapterList adapterLeft;
    private ListView listViewMiddle;
    private ArrayList<MyHashMap<String, String>> listSelectMiddle = new ArrayList<>();
    private AdapterList adapterMiddle;
    private ListView listViewRight;
    private ArrayList<MyHashMap<String, String>> listSelectRight = new ArrayList<>();
    private AdapterList adapterRight;

    //筛选地区弹窗
    private void ShowSelectQyDialog() {
        // dz holds the names chosen in this dialog under keys 0 to 2 and lasts only as long as
        // this dialog.
        MyHashMap<String, String> dz = new MyHashMap<>();//选择地址区域
        BottomDialogView.Builder builder = new BottomDialogView.Builder(getActivity());
        View dialogView = View.inflate(getActivity(), R.layout.find_job_select_qy_dialog, null);

        LinearLayout llBack = dialogView.findViewById(R.id.llBack);
        TextView teSelectedQy = dialogView.findViewById(R.id.teSelectedQy);
        TextView teDo = dialogView.findViewById(R.id.teDo);
        listViewLeft = dialogView.findViewById(R.id.listViewLeft);
        listViewMiddle = dialogView.findViewById(R.id.listViewMiddle);
        listViewRight = dialogView.findViewById(R.id.listViewRight);

        listViewLeft.setOnItemClickListener((parent, view, position, id) -> {
            // Picking in the left column marks that row and hides the middle and right columns
            // until the city reply comes. It then clears the lower levels in dz and requests the
            // cities for that row's id.
            for (int i = 0; i < listSelectLeft.size(); i++) {
                listSelectLeft.get(i).put("selected", position == i ? "1" : "0");
            }
            adapterLeft.notifyDataSetChanged();

            listViewMiddle.setVisibility(View.INVISIBLE);
            listViewRight.setVisibility(View.INVISIBLE);

            dz.put("0", listSelectLeft.get(position).get("name"));
            dz.put("1", "");
            dz.put("2", "");
            teSelectedQy.setText(GetDz(dz));

            GetCity(listSelectLeft.get(position).get("id"));
        });

        listViewMiddle.setOnItemClickListener((parent, view, position, id) -> {
            // Picking in the middle column clears only the right level in dz. The shown text is
            // then rebuilt from dz by GetDz, reading left name then middle name, and the regions
            // for this row's id are requested.
            for (int i = 0; i < listSelectMiddle.size(); i++) {
                listSelectMiddle.get(i).put("selected", position == i ? "1" : "0");
            }
            adapterMiddle.notifyDataSetChanged();

            listViewRight.setVisibility(View.INVISIBLE);

            teSelectedQy.append(listSelectMiddle.get(position).get("name"));
            dz.put("1", listSelectMiddle.get(position).get("name"));
            dz.put("2", "");
            teSelectedQy.setText(GetDz(dz));

            GetRegion(listSelectMiddle.get(position).get("id"));
        });

        listViewRight.setOnItemClickListener((parent, view, position, id) -> {
            // The right column requests nothing more; it only updates dz and the shown text.
            for (int i = 0; i < listSelectRight.size(); i++) {
                listSelectRight.get(i).put("selected", position == i ? "1" : "0");
            }
            adapterRight.notifyDataSetChanged();

            dz.put("2", listSelectRight.get(position).get("name"));
            teSelectedQy.setText(GetDz(dz));
        });

        final BottomDialogView dialog = builder.view(dialogView)
                .WindowMode(builder.MODE_FULLSCREEN)
                .AnimationStyle(builder.STYLE_RIGHT)
                .build();
        dialog.show();

        // Back closes the area dialog without touching the filter dialog's area text.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        teDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done copies the shown area text into the filter dialog's area field; nothing is
                // sent until that dialog is confirmed.
                teQy.setText(teSelectedQy.getText().toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows DataList rows. It holds no list of its own, so replacing or growing DataList changes
     * what it shows once the list is redrawn.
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
            // A recycled row keeps its holder in the tag, so the views are looked up only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.serve_fragment_job_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String addTime = "";

            // A missing key shows as empty text rather than failing.
            holder.name.setText(DataList.get(position).get("name", ""));

            holder.salary.setText(DataList.get(position).get("salary", ""));

            holder.companyName.setText(DataList.get(position).get("company_name", ""));

            holder.areaInfo.setText(DataList.get(position).get("area_info", ""));

            holder.jingyan.setText(DataList.get(position).get("jingyan", ""));

            holder.xueli.setText(DataList.get(position).get("xueli", ""));

            addTime = DataList.get(position).get("add_time", "");
            // add_time is read as seconds and multiplied by 1000 for the date helper, so 1 becomes
            // 1000.
            addTime = MyUtils.LongToDate(Long.parseLong(addTime) * 1000);
            holder.addTime.setText(addTime);

            // Contact person and office are joined with a middle dot; a missing part leaves that
            // side empty.
            holder.contactPersonOffice.setText(DataList.get(position).get("contact_person", "") + "·" + DataList.get(position).get("contact_office", ""));

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.salary)
            TextView salary;
            @BindView(R.id.company_name)
            TextView companyName;
            @BindView(R.id.area_info)
            TextView areaInfo;
            @BindView(R.id.jingyan)
            TextView jingyan;
            @BindView(R.id.xueli)
            TextView xueli;
            @BindView(R.id.contact_person_office)
            TextView contactPersonOffice;
            @BindView(R.id.add_time)
            TextView addTime;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    class AdapterList extends BaseAdapter {
        private ArrayList<MyHashMap<String, String>> list;
        /**
         * type picks the styling per column: 0 and 2 change only the text color, and 1 also sets a
         * background that turns white when selected.
         */
        private int type;

        public AdapterList(ArrayList<MyHashMap<String, String>> list, int type) {
            this.list = list;
            this.type = type;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.find_job_select_qy_dialog_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows show their name key, and a missing selected key counts as 0, the unselected
            // state.
            holder.textview.setText(list.get(position).get("name", ""));

            if (type == 0) {
                // Each branch sets the style for both states, because a recycled row may still
                // carry the other state's colors.
                if (list.get(position).get("selected", "0").equals("0")) {
                    holder.textview.setTextColor(getResources().getColor(R.color.text_color_black));
                } else {
                    holder.textview.setTextColor(Color.parseColor("#4CA6D4"));
                }
            } else if (type == 1) {
                if (list.get(position).get("selected", "0").equals("0")) {
                    holder.textview.setBackgroundColor(Color.parseColor("#EAF1F8"));
                    holder.textview.setTextColor(getResources().getColor(R.color.text_color_black));
                } else {
                    holder.textview.setBackgroundColor(getResources().getColor(R.color.white));
                    holder.textview.setTextColor(Color.parseColor("#4CA6D4"));
                }
            }

            if (type == 2) {
                if (list.get(position).get("selected", "0").equals("0")) {
                    holder.textview.setTextColor(getResources().getColor(R.color.text_color_black));
                } else {
                    holder.textview.setTextColor(Color.parseColor("#4CA6D4"));
                }
            }
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.textview)
            TextView textview;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    class AdapterGrid extends BaseAdapter {
        private ArrayList<MyHashMap<String, String>> list;

        public AdapterGrid(ArrayList<MyHashMap<String, String>> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.find_job_select_dialog_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.textview.setText(list.get(position).get("name", ""));

            // Both states set the background and the text color, so a recycled cell never keeps
            // the previous cell's look.
            if (list.get(position).get("selected", "0").equals("0")) {
                holder.textview.setBackground(getResources().getDrawable(R.drawable.shape_radius_5dp_gray));
                holder.textview.setTextColor(getResources().getColor(R.color.text_color_black));
            } else {
                holder.textview.setBackground(getResources().getDrawable(R.drawable.shape_radius_5dp_blue));
                holder.textview.setTextColor(Color.parseColor("#4CA6D4"));
            }
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.textview)
            TextView textview;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bindings are released when the view goes away; late replies are then dropped by the
        // handler's getView check.
        unbinder.unbind();
    }

    //GetList数据请求
    private void GetList() {
        // Builds the request from the current page, page size, search text and every filter code
        // that is not -1. For example, salary 2 with the others at -1 sends page, page_size, q and
        // salary only.
        DataList_temp = new ArrayList<>();
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("page", String.valueOf(pageIndex));
        map.put("page_size", String.valueOf(pageSize));
        // q is always sent, even when the box is empty.
        map.put("q", edSearch.getText().toString());
        if (jingyan != -1)
            map.put("jingyan", String.valueOf(jingyan));
        if (salary != -1)
            map.put("salary", String.valueOf(salary));
        if (xueli != -1)
            map.put("xueli", String.valueOf(xueli));

        OkHttpClientUtil.getInstance().postDataAsync("common/getJobs.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                // The body is stored first and read later by the handler, so the message only
                // carries the request kind.
                HttpString = response;
                handler.sendEmptyMessage(getJobs);
            }

            // On failure an empty response is posted, so the spinners stop and the failure is shown.
            @Override
            public void failed(Call call, IOException e) {
                HttpString = "";
                handler.sendEmptyMessage(getJobs);
            }
        });
    }

    //GetProvince数据请求
    private void GetProvince() {
        // Unlike the other requests, this one passes the activity and a text to the helper, and it
        // sends no parameters.
        OkHttpClientUtil.getInstance().postDataAsync(getActivity(), "正在获取", "common/getProvince.html", null, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                handler.sendEmptyMessage(GetProvince);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    //GetCity数据请求
    private void GetCity(String id) {
        MyHashMap<String, String> map = new MyHashMap<>();
        // pid is the id of the row picked in the left column.
        map.put("pid", id);
        OkHttpClientUtil.getInstance().postDataAsync("common/getCity.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                handler.sendEmptyMessage(GetCity);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    //GetRegion数据请求
    private void GetRegion(String id) {
        MyHashMap<String, String> map = new MyHashMap<>();
        // cid is the id of the row picked in the middle column.
        map.put("cid", id);
        OkHttpClientUtil.getInstance().postDataAsync("common/getRegion.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                handler.sendEmptyMessage(GetRegion);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    //Handler
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            // With no view, the bound widgets are gone, so the reply is dropped.
            if (getView() == null) return false;
            switch (msg.what) {
                case getJobs:
                    // Both spinners are stopped for every job reply, success or not.
                    refreshLayout.setRefreshing(false);
                    if (refreshLayout.getLoading())
                        refreshLayout.setLoading(false);
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        DataList_temp = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
                        // An empty page does not advance pageIndex. If nothing was loaded before,
                        // the adapter is removed so the empty view shows.
                        if (DataList_temp.size() == 0) {
                            if (DataList.size() == 0) {
                                adapter = null;
                                listView.setAdapter(adapter);
                            }
                            break;
                        }
                        // After a page with rows, the next load asks for the following page; for
                        // example, 1 becomes 2.
                        pageIndex++;
                        // The first page gets a new adapter; later pages are appended and the
                        // existing adapter is told to redraw.
                        if (DataList.size() == 0) {
                            DataList.addAll(DataList_temp);
                            adapter = new Adapter();
                            listView.setAdapter(adapter);
                        } else {
                            DataList.addAll(DataList_temp);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (DataList.size() == 0) {
                            adapter = null;
                            listView.setAdapter(adapter);
                        }
                        // An empty body means the request failed; otherwise the server's msg is
                        // shown.
                        MyUtils.ShowToast(HttpString.isEmpty() ? "网络连接失败" : JsonManage.GetString(HttpString, "msg"));
                    }
                    break;
                case GetProvince:
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        // Each successful province reply replaces the left list with a new one.
                        listSelectLeft = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
                        // The dialog is built before its adapter is set, because building it is
                        // what assigns listViewLeft.
                        ShowSelectQyDialog();
                        adapterLeft = new AdapterList(listSelectLeft, 0);
                        listViewLeft.setAdapter(adapterLeft);
                    }
                    break;
                case GetCity:
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        // The middle column is shown again only when the city reply succeeds.
                        listViewMiddle.setVisibility(View.VISIBLE);
                        listSelectMiddle = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
                        adapterMiddle = new AdapterList(listSelectMiddle, 1);
                        listViewMiddle.setAdapter(adapterMiddle);
                    }
                    break;
                case GetRegion:
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        // The right column is shown again only when the region reply succeeds.
                        listViewRight.setVisibility(View.VISIBLE);
                        listSelectRight = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
                        adapterRight = new AdapterList(listSelectRight, 2);
                        listViewRight.setAdapter(adapterRight);
                    }
                    break;
            }
            return false;
        }
    });

}

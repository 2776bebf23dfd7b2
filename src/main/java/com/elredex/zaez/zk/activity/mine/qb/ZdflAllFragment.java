/*
 * Shows one month of bills for a single order type and opens a detail screen for any row. When the
 * view is created, the heading is set to the current month and an asynchronous request for that
 * month is posted. The network callback stores the raw reply in HttpString and signals the
 * handler. The handler, when the reply's status is "1", parses the data array into DataList and
 * attaches a new Adapter. Tapping the heading opens a year and month picker whose Done button
 * clears the list and requests the chosen month. The handler, the adapter and the row click
 * listener all read the shared DataList field, so they always see whichever list was assigned
 * last.
 */
package com.elredex.zaez.zk.activity.mine.qb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.DateTimePickerUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;
import com.elredex.zaez.zk.utils.SerializableMap;
import com.elredex.zaez.zk.view.BottomDialogView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Call;

public class ZdflAllFragment extends ZdflTabFragment {
    /**
     * Message code the network callback sends to the handler once a reply has been stored in
     * HttpString.
     */
    private final int GetOrder = 100;

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.teDate)
    TextView teDate;
    @BindView(R.id.llHead)
    LinearLayout llHead;

    /**
     * Raw body of the latest reply. The callback writes it before signalling, and the handler
     * reads it, so a later reply overwrites an earlier one.
     */
    private String HttpString = "";
    private ArrayList<MyHashMap<String, String>> DataList = new ArrayList<>();
    /**
     * Built with the looper of the thread that constructs the fragment, so parsing and list
     * updates run there rather than inside the network callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getView() == null) return false;
            if (msg.what == GetOrder) {
                // Only status "1" replaces DataList. Any other status leaves the list unchanged,
                // which after a month change means it stays empty.
                if (JsonManage.GetString(HttpString, "status").equals("1")) {
                    DataList = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
                    // A new adapter is attached on each reply because the adapter reads DataList
                    // through the fragment, and DataList has just been replaced.
                    listView.setAdapter(new Adapter());
                }
            }
            return false;
        }
    });

    public ZdflAllFragment() {
    }

    public ZdflAllFragment(String title, int order_type) {
        super(title, order_type);
    }

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.zdfl_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, content);
        // str_date takes the form of a four-digit year, a dash and a two-digit month. The heading
        // replaces the dash with 年 and appends 月.
        str_date = getDateStr();
        teDate.setText(getDateStr().replace("-", "年") + "月");
        llHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog();
            }
        });
        // The position is used directly as an index into DataList, which holds as long as the list
        // has no header views.
        listView.setOnItemClickListener((parent1, view, position, id) -> {
            MyHashMap<String, String> map = DataList.get(position);
            Intent intent = new Intent(getActivity(), ZdflMxActivity.class);
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setMap(map);
            intent.putExtra("map", serializableMap);
            intent.putExtra("title", title);
            startActivity(intent);
        });
        // The dash is removed, so the server receives six digits: the year followed by the
        // zero-padded month.
        GetOrder(str_date.replace("-", ""));
        return content;
    }


    /**
     * The selected month in year-dash-month form. It is set when the view is created and again by
     * the picker's Done button.
     */
    private String str_date = "";

    /**
     * Reads the device calendar. Calendar.MONTH counts from zero, so one is added, and months
     * below 10 get a leading zero, which keeps the result at seven characters.
     */
    private String getDateStr() {
        String str_date = "";
        Calendar calendar = Calendar.getInstance();
        str_date = String.valueOf(calendar.get(Calendar.YEAR)) + "-";
        int month = calendar.get(Calendar.MONTH) + 1;
        if (month < 10) {
            str_date += ("0" + String.valueOf(month));
        } else {
            str_date += String.valueOf(month);
        }
        return str_date;
    }

    /**
     * Requests page 1 with a page size of 4000, so a whole month is meant to arrive in one reply.
     * The status filter is sent empty, and the order type comes from the parent tab.
     */
    private void GetOrder(String date) {
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("user_type", ConfigAll.getInstance().user_type);
        map.put("device_id", ConfigAll.getInstance().device_id);
        map.put("order_type", String.valueOf(order_type));
        map.put("page", String.valueOf(1));
        map.put("page_size", String.valueOf(4000));
        map.put("date", date);
        map.put("status", "");


        OkHttpClientUtil.getInstance().postDataAsync(getActivity(), "common/getOrder.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                // Views are not touched here; the handler does that work after receiving GetOrder.
                handler.sendEmptyMessage(GetOrder);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    private void ShowDialog() {
        DateTimePickerUtil dateTimePickerUtil = new DateTimePickerUtil(getActivity());
        // With Y as the current year, years[i] is Y minus i. Index 0 therefore holds Y and index 5
        // holds Y minus 5.
        final int year = Integer.parseInt(getDateStr().split("-")[0]);
        final String[] years = new String[6];

        for (int i = 5; i >= 0; i--) {
            years[i] = String.valueOf((year - i));
        }
        final String[] months = new String[12];
        // Builds "01" through "12", so picker index i stands for month i plus one.
        for (int i = 0; i < months.length; i++) {
            int month = i + 1;
            months[i] = month >= 10 ? String.valueOf(month) : "0" + month;
        }

        BottomDialogView.Builder builder = new BottomDialogView.Builder(getActivity());
        View view1 = View.inflate(getActivity(), R.layout.mine_txjl_dialog, null);
        TextView teCancel = view1.findViewById(R.id.teCancel);
        TextView teDone = view1.findViewById(R.id.teDone);
        NumberPicker resultPicker1 = view1.findViewById(R.id.resultPicker1);
        NumberPicker resultPicker2 = view1.findViewById(R.id.resultPicker2);

        // Each picker's value is an index into its array, and setDisplayedValues supplies the text
        // shown. Both pickers start at index 0, which is the current year and "01".
        resultPicker1.setMaxValue(years.length - 1);
        resultPicker1.setMinValue(0);
        resultPicker1.setDisplayedValues(years);
        dateTimePickerUtil.setTimePickerDividerColor(resultPicker1);

        resultPicker2.setMaxValue(months.length - 1);
        resultPicker2.setMinValue(0);
        resultPicker2.setDisplayedValues(months);
        dateTimePickerUtil.setTimePickerDividerColor(resultPicker2);

        BottomDialogView dialogView = builder.view(view1).WindowMode(builder.MODE_WAPPCONTENT).AnimationStyle(builder.STYLE_BOTTOM).build();
        dialogView.show();

        teCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });

        teDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
                int yearIndex = resultPicker1.getValue();
                int monthIndex = resultPicker2.getValue();

                // Rebuilds str_date in the same year-dash-month form that getDateStr produces.
                str_date = years[yearIndex] + "-" + months[monthIndex];
                teDate.setText(years[yearIndex] + "年" + months[monthIndex] + "月");
                // Detaching the adapter and emptying DataList removes the previous month's rows
                // while the new request is pending.
                listView.setAdapter(null);
                DataList = new ArrayList<>();

                // Sends the six-digit form directly, matching what onCreateView passes to
                // GetOrder.
                GetOrder(years[yearIndex] + months[monthIndex]);
            }
        });
    }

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

        /**
         * A recycled row view carries its ViewHolder in its tag, so the view lookups run only when
         * a new row is inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.zdfl_fragment_layout_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // The house area and house info are joined with no separator.
            holder.teHouseArea.setText(DataList.get(position).get("house_area", "") + DataList.get(position).get("house_info", ""));
            holder.teJe.setText(DataList.get(position).get("money", "0"));
            // addtime is in seconds and is multiplied by 1000 to get milliseconds. Each row needs
            // a numeric addtime, because the empty default would make parseLong throw.
            holder.teSj.setText(MyUtils.LongToDate(Long.parseLong(DataList.get(position).get("addtime", "")) * 1000));
            //已支付
            if (DataList.get(position).get("status", "").equalsIgnoreCase("Y")) {
                // A paid row has a plus sign prepended to the amount already set above, for
                // example "50" becomes "+50".
                holder.teJe.setText("+" + holder.teJe.getText());
                holder.teJe.setTextColor(getResources().getColor(R.color.zdfl_item_text_y));
            }
            //未支付
            else if (DataList.get(position).get("status", "").equalsIgnoreCase("n")) {
                holder.teJe.setTextColor(getResources().getColor(R.color.zdfl_item_text_n));
            }

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.teHouseArea)
            TextView teHouseArea;
            @BindView(R.id.teJe)
            TextView teJe;
            @BindView(R.id.teSj)
            TextView teSj;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a reply arriving after this finds getView() null and is
        // dropped by the handler.
        unbinder.unbind();
    }
}

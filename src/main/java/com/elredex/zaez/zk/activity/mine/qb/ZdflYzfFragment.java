/*
 * Lists one month's orders requested with status "Y" for this fragment's order_type. onCreateView
 * binds the views, writes the current month into teDate and starts GetOrder. The network success
 * callback keeps the body in HttpString and sends message GetOrder to handler, which turns it into
 * DataList and sets a fresh Adapter. The header opens a year and month picker; its Done button
 * empties the list and requests the picked month. A row tap starts ZdflMxActivity with that row's
 * map and the fragment title.
 */
package com.elredex.zaez.zk.activity.mine.qb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class ZdflYzfFragment extends ZdflTabFragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.teDate)
    TextView teDate;
    @BindView(R.id.llHead)
    LinearLayout llHead;
    Unbinder unbinder;

    /**
     * Chosen month in "yyyy-MM" form such as "2017-03", first the current month, then whatever
     * Done picks.
     */
    private String str_date = "";

    public ZdflYzfFragment() {
    }

    /**
     * Hands title and order_type to ZdflTabFragment: order_type goes into each request, title into
     * the detail intent.
     */
    public ZdflYzfFragment(String title, int order_type) {
        super(title, order_type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.zdfl_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        str_date = getDateStr();
        // The dash becomes 年 and 月 is appended, so "2017-03" reads "2017年03月".
        teDate.setText(getDateStr().replace("-", "年") + "月");
        llHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog();
            }
        });
        // The tapped index matches DataList because the adapter lists DataList in order; the row's
        // map is wrapped in a SerializableMap and sent as "map".
        listView.setOnItemClickListener((parent1, view, index, id) -> {
            MyHashMap<String, String> map = DataList.get(index);
            Intent intent = new Intent(getActivity(), ZdflMxActivity.class);
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setMap(map);
            intent.putExtra("map", serializableMap);
            intent.putExtra("title", title);
            startActivity(intent);
        });
        // Removing the dash gives the "yyyyMM" request form, e.g. "201703".
        GetOrder(str_date.replace("-", ""));
        return inflate;
    }

    /**
     * Reads year and month from Calendar, adds 1 because MONTH counts from 0 and pads single-digit
     * months, so March 2017 yields "2017-03".
     */
    private String getDateStr() {
        String datestr = "";
        //获取当前年月
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        datestr += year + "-";
        int month = instance.get(Calendar.MONTH) + 1;
        datestr += month < 10 ? "0" + month : String.valueOf(month);
        return datestr;
    }

    private final int GetOrder = 100;
    /**
     * Response body handed from the success callback to handler; the message carries only its
     * code, not the data.
     */
    private String HttpString = "";
    /**
     * Shared by handler, Adapter and the row click listener; it is replaced as a whole, never
     * edited in place.
     */
    private ArrayList<MyHashMap<String, String>> DataList = new ArrayList<MyHashMap<String, String>>();
    /**
     * Created without a Looper, so messages run on the thread that built the fragment, where
     * listView may be touched.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (getView() == null) return false;
            switch (message.what) {
                case GetOrder:
                    // A status other than "1" leaves DataList and the shown rows untouched.
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        DataList = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
                        listView.setAdapter(new Adapter());
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 获取当月账单明细
     *
     * @param date
     */
    private void GetOrder(String date) {
        // The request carries the user fields from ConfigAll, order_type, the month as "yyyyMM"
        // and the status flag "Y".
        MyHashMap<String, String> map = new MyHashMap<String, String>();
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("user_type", ConfigAll.getInstance().user_type);
        map.put("device_id", ConfigAll.getInstance().device_id);
        map.put("order_type", String.valueOf(order_type));
        map.put("page", String.valueOf(1));
        // With page 1 and page_size 4000 a single request covers the whole month.
        map.put("page_size", String.valueOf(4000));
        map.put("date", date);//201706
        map.put("status", "Y");
        OkHttpClientUtil.getInstance().postDataAsync(getActivity(), "common/getOrder.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String result) throws IOException {
                // The body is stored before the message is sent, so handler finds it in
                // HttpString.
                HttpString = result;
                handler.sendEmptyMessage(GetOrder);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }


    /**
     * Shows a bottom dialog with year and month pickers; only Done changes the month, and Cancel
     * just closes the dialog.
     */
    private void ShowDialog() {
        // The years offered run from the current year to five years back, newest first. For 2017
        // that gives 2017..2012.
        int year = Integer.parseInt(getDateStr().split("-")[0]);
        final String[] years = new String[6];
        for (int i1 = 5; i1 >= 0; i1--) {
            years[i1] = String.valueOf(year - i1);
        }
        // "01" to "12", zero-padded to match getDateStr and the "yyyyMM" request date.
        final String[] months = new String[12];
        for (int i1 = 0; i1 < months.length; i1++) {
            months[i1] = i1 + 1 >= 10 ? String.valueOf(i1 + 1) : ("0" + String.valueOf(i1 + 1));
        }
        BottomDialogView.Builder builder = new BottomDialogView.Builder(getActivity());
        View inflate = View.inflate(getActivity(), R.layout.mine_txjl_dialog, null);
        TextView teCancel = inflate.findViewById(R.id.teCancel);
        TextView teDone = inflate.findViewById(R.id.teDone);
        NumberPicker resultPicker1 = inflate.findViewById(R.id.resultPicker1);
        NumberPicker resultPicker2 = inflate.findViewById(R.id.resultPicker2);
        DateTimePickerUtil dateTimePickerUtil = new DateTimePickerUtil(getActivity());
        // The picker values are indexes into years or months, and the labels come from
        // setDisplayedValues.
        resultPicker1.setMaxValue(years.length - 1);
        resultPicker1.setMinValue(0);
        resultPicker1.setDisplayedValues(years);
        dateTimePickerUtil.setTimePickerDividerColor(resultPicker1);
        resultPicker2.setMaxValue(months.length - 1);
        resultPicker2.setMinValue(0);
        resultPicker2.setDisplayedValues(months);
        dateTimePickerUtil.setTimePickerDividerColor(resultPicker2);
        BottomDialogView dialog = builder.view(inflate).WindowMode(builder.MODE_WAPPCONTENT).AnimationStyle(builder.STYLE_BOTTOM).build();
        dialog.show();
        teCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        teDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Indexes turn back into labels: in 2017, year index 2 and month index 10 give
                // "2015" and "11", so "201511" is requested.
                int yearIndex = resultPicker1.getValue();
                int monthIndex = resultPicker2.getValue();
                str_date = years[yearIndex] + "-" + months[monthIndex];
                teDate.setText(years[yearIndex] + "年" + months[monthIndex] + "月");
                // Detaching the adapter and emptying DataList first makes the old rows vanish
                // right away, before the new month's response comes back.
                listView.setAdapter(null);
                DataList = new ArrayList<>();
                GetOrder(years[yearIndex] + months[monthIndex]);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife view fields. A late handler message finds getView() null and is
        // dropped.
        unbinder.unbind();
    }


    /**
     * Every method reads the DataList field directly, so the adapter always reflects the list the
     * fragment holds now.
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
            ViewHolder viewHolder;
            // A recycled convertView already carries its ViewHolder as tag; only a new row is
            // inflated and bound.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.zdfl_fragment_layout_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.teHouseArea.setText(DataList.get(position).get("house_area", "") + DataList.get(position).get("house_info", ""));
            viewHolder.teJe.setText(DataList.get(position).get("money", "0"));
            // addtime is parsed to a long and multiplied by 1000 before MyUtils.LongToDate formats
            // it.
            viewHolder.teSj.setText(MyUtils.LongToDate(Long.parseLong(DataList.get(position).get("addtime", "")) * 1000));
            // "Y" adds a leading "+" and colour zdfl_item_text_y, turning "8.00" into "+8.00"; "N"
            // leaves the amount as is and uses zdfl_item_text_n.
            if (DataList.get(position).get("status", "").equals("Y")) {
                viewHolder.teJe.setText("+" + viewHolder.teJe.getText());
                viewHolder.teJe.setTextColor(getResources().getColor(R.color.zdfl_item_text_y));
            } else if (DataList.get(position).get("status", "").equals("N")) {
                viewHolder.teJe.setTextColor(getResources().getColor(R.color.zdfl_item_text_n));
            }
            return convertView;
        }

        /**
         * The three TextViews of one row, bound once when that row layout is inflated.
         */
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
}

/*
 * Lists the user's withdrawal records for one month, fetched page by page from the
 * houseowner/tixianList.html endpoint. TixianList posts a request, and its callbacks hand the
 * reply to handler, which drops stale replies, appends a non-empty page to DataList and advances
 * pageIndex; Adapter renders DataList into rows. Pull-to-refresh and a month picked in the bottom
 * dialog both reset pageIndex, the lists and the adapter before asking for page one again, while
 * load-more asks for the current pageIndex. str_date holds the month as YYYY-MM and is the shared
 * state that every request and stale check reads.
 */
package com.elredex.zaez.zk.activity.mine.qb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.DateTimePickerUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;
import com.elredex.zaez.zk.view.BottomDialogView;
import com.elredex.zaez.zk.view.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Call;

public class TxjlActivity extends BaseActivity {
    TextView teDate;
    LinearLayout llHead;
    ListView listView;
    RefreshLayout refreshLayout;

    private Adapter adapter;
    /**
     * Next page to ask for; it starts at 1 and only grows when a reply brings at least one record,
     * so an empty page is asked for again on the next load.
     */
    private int pageIndex = 1;
    /**
     * Message code that marks a list reply in handler.
     */
    private final int TixianList = 100;


    /**
     * Chosen month as YYYY-MM; with the dash removed it becomes the request's date parameter and
     * the integer YYYYMM compared against a reply's arg2.
     */
    private String str_date = "";

    private ArrayList<MyHashMap<String, String>> DataList = new ArrayList<>();
    /**
     * Records of the latest reply, kept apart so their count can be checked before they are
     * appended.
     */
    private ArrayList<MyHashMap<String, String>> DataList_temp = new ArrayList<>();
    /**
     * Runs on the main thread; the reply travels in the message with the page and month it asked
     * for, and a reply for another page or month than the one now awaited (sent before a refresh
     * or a month pick restarted the list) is dropped.
     */
    private Handler handler = new Handler((new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == TixianList) {
                HttpString = (String) msg.obj;
                // If load-more fires twice for page 3, both replies carry 3; the first raises
                // pageIndex to 4, so the second is dropped instead of appending the page twice.
                if (msg.arg1 != pageIndex || msg.arg2 != Integer.parseInt(str_date.replace("-", ""))) return false;
                // Both the refresh and the load indicators stop for every current reply, even a
                // failed or empty one.
                refreshLayout.setRefreshing(false);
                if (refreshLayout.getLoading()) {
                    refreshLayout.setLoading(false);
                }
                // A failed request arrives here as an empty string.
                if (HttpString.isEmpty()) MyUtils.ShowToast("网络连接失败");
                if (JsonManage.GetString(HttpString, "status").equals("1")) {
                    DataList_temp = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
                    // An empty page leaves pageIndex and the list unchanged.
                    if (DataList_temp.size() == 0) {
                        return false;
                    }
                    pageIndex++;
                    // An empty list means a reset has just cleared the adapter, so a new one is
                    // attached; otherwise the existing adapter is notified.
                    if (DataList.size() == 0) {
                        DataList.addAll(DataList_temp);
                        adapter = new Adapter();
                        listView.setAdapter(adapter);
                    } else {
                        DataList.addAll(DataList_temp);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            return false;
        }
    }));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.mine_txjl, getResources().getColor(R.color.tab_normal));
        //设置标题文字
        setHeadText("提现记录");
        getTeHead().setTextColor(getResources().getColor(R.color.white));
        getImaBack().setColorFilter(getResources().getColor(R.color.white));

        // teDate shows the month as YYYY年MM月 by turning the dash into 年 and appending 月.
        str_date = getDateStr();
        teDate.setText(str_date.replace("-", "年") + "月");

        // Refresh discards the adapter and both lists and restarts at page 1 for the same month;
        // replies still in flight fail the page check unless they were also for page 1.
        refreshLayout.setOnRefreshListener(() -> {
            adapter = null;
            listView.setAdapter(null);
            pageIndex = 1;
            DataList = new ArrayList<>();
            DataList_temp = new ArrayList<>();
            TixianList(str_date.replace("-", ""));
        });
        // Load-more reuses pageIndex, which already points past the last page received.
        refreshLayout.setOnLoadListener(() -> {
            TixianList(str_date.replace("-", ""));
        });
        llHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               ShowDialog();
            }
        });
        TixianList(str_date.replace("-", ""));
    }

    /**
     * Builds the current month as YYYY-MM, padding single-digit months with a zero so the dashless
     * form always parses as a six-digit YYYYMM.
     */
    private String getDateStr() {
        Calendar cal = Calendar.getInstance();
        String dateStr = cal.get(Calendar.YEAR) + "-";
        int month = cal.get(Calendar.MONTH) + 1;
        if (month < 10) {
            dateStr += "0" + String.valueOf(month);
        } else {
            dateStr += String.valueOf(month);
        }
        return dateStr;
    }

    /**
     * The parameter shadows the field and must be the dashless YYYYMM form, because the callbacks
     * parse it as an integer; the page size is fixed at 50.
     */
    private void TixianList(String str_date) {
        // pageIndex is captured now so the reply reports the page it asked for, not the value at
        // reply time.
        final int page = pageIndex;
        final MyHashMap<String, String> map = new MyHashMap<>();
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("date", str_date);
        map.put("device_id", ConfigAll.getInstance().device_id);
        map.put("page", String.valueOf(pageIndex));
        map.put("page_size", String.valueOf(50));
        OkHttpClientUtil.getInstance().postDataAsync("houseowner/tixianList.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                // The handler was created on the main thread, so posting through it moves the
                // reply onto that thread; arg1 carries the page and arg2 the YYYYMM month for the
                // stale check.
                handler.obtainMessage(TixianList, page, Integer.parseInt(str_date), response).sendToTarget();
            }

            @Override
            public void failed(Call call, IOException e) {
                handler.obtainMessage(TixianList, page, Integer.parseInt(str_date), "").sendToTarget();
            }
        });
    }

    private void ShowDialog() {
        // Years run from the current year at index 0 to five years earlier at index 5, and months
        // are the strings 01 to 12, so a picker value is an index into these arrays.
        int year_int = Integer.parseInt(getDateStr().split("-")[0]);
        final String[] years = new String[6];
        for (int i = 5; i >=0; i--) {
            years[i] = String.valueOf(year_int-i);
        }
        final String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            int month = i + 1;
            months[i] = (month >= 10 ? String.valueOf(month) : "0" + month);
        }
        BottomDialogView.Builder builder = new BottomDialogView.Builder(this);
        View inflate_view = View.inflate(this, R.layout.mine_txjl_dialog, null);

        TextView teCancel = inflate_view.findViewById(R.id.teCancel);
        TextView teDone = inflate_view.findViewById(R.id.teDone);
        NumberPicker resultPicker1 = inflate_view.findViewById(R.id.resultPicker1);
        NumberPicker resultPicker2 = inflate_view.findViewById(R.id.resultPicker2);
        final DateTimePickerUtil dateTimePickerUtil = new DateTimePickerUtil(this);
        // Each picker's range is 0 to length-1, so its displayed values map one-to-one onto the
        // array.
        resultPicker1.setMaxValue(years.length - 1);
        resultPicker1.setMinValue(0);
        resultPicker1.setDisplayedValues(years);
        dateTimePickerUtil.setTimePickerDividerColor(resultPicker1);


        resultPicker2.setMaxValue(months.length - 1);
        resultPicker2.setMinValue(0);
        resultPicker2.setDisplayedValues(months);
        dateTimePickerUtil.setTimePickerDividerColor(resultPicker2);

        final BottomDialogView dialog = builder.view(inflate_view).WindowMode(builder.MODE_WAPPCONTENT).AnimationStyle(builder.STYLE_BOTTOM).build();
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
                // str_date is updated before the request so the reply's YYYYMM passes the stale
                // check; the rest resets exactly as a refresh does.
                dialog.dismiss();
                int yearIndex = resultPicker1.getValue();
                int monthIndex = resultPicker2.getValue();
                str_date = years[yearIndex] + "-" + months[monthIndex];
                teDate.setText(years[yearIndex] + "年" + months[monthIndex] + "月");
                adapter = null;
                listView.setAdapter(null);
                pageIndex = 1;
                DataList = new ArrayList<>();
                DataList_temp = new ArrayList<>();
                TixianList(years[yearIndex]+months[monthIndex]);
            }
        });
    }

    /**
     * Reads the outer DataList field on every call, so it always reflects whichever list is
     * current.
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
            ViewHolder viewHolder = null;
            // Rows are reused: a new row is inflated and its holder stored as the tag only when no
            // convertView is given.
            if (convertView == null) {
                convertView = View.inflate(TxjlActivity.this, R.layout.mine_txjl_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Missing keys fall back to defaults: money shows 0, and area and info join into an
            // empty string.
            viewHolder.teJe.setText(DataList.get(position).get("money", "0"));
            viewHolder.teHouseArea.setText(DataList.get(position).get("house_area", "") + DataList.get(position).get("house_info", ""));
            // addtime is in seconds and is multiplied by 1000 to give milliseconds; a missing
            // value becomes 0.
            viewHolder.teSj.setText(MyUtils.LongToDate(Long.parseLong(DataList.get(position).get("addtime", "0")) * 1000));
            return convertView;
        }

        class ViewHolder {
            TextView teJe;
            TextView teHouseArea;
            TextView teSj;

            /**
             * The three fields are filled by the generated binding for this holder.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

}

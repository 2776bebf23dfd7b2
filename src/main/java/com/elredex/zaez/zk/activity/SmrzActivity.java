/*
 * Collects a name, ID card number, region and detailed address, then posts them with session ids
 * to common/setUserInfo.html. When the server returns status "1", RlsbActivity is opened with the
 * name and idCard. The region comes from a bottom dialog that cascades province, city and region
 * lists loaded from the server. Every network success stores the raw JSON in the inherited
 * HttpString and sends a message code to the handler, which parses it on the main thread. Each
 * message therefore reads whichever response was stored last. The field process tracks the current
 * cascade level, and the item-click listener and Adapter read it together with DataList.
 */
package com.elredex.zaez.zk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.rzview.RzImage;
import com.elredex.zaez.zk.utils.AppManager;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.ValidateUtils;
import com.elredex.zaez.zk.view.BottomDialogView;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Set;

import okhttp3.Call;

public class SmrzActivity extends BaseActivity {
    /**
     * Message codes that the request callbacks send to the handler. Each request has its own
     * value, so the handler can tell which endpoint produced HttpString.
     */
    private final int GetProvince = 100;
    private final int GetCity = 200;
    private final int GetRegion = 300;
    private final int GetStreet = 400;
    private final int SetUserInfo = 500;
    /**
     * Static, so the last submitted parameter map stays reachable without an instance. SetUserInfo
     * replaces it on every submit.
     */
    public static MyHashMap<String, String> smrzParams;
    @BindView(R.id.edName)
    EditText edName;
    @BindView(R.id.edSfz)
    EditText edSfz;
    @BindView(R.id.teQy)
    TextView teQy;
    @BindView(R.id.edXxdz)
    EditText edXxdz;
    @BindView(R.id.btnNext)
    Button btnNext;
    private String mobile = "";
    /**
     * Stays null until a cascade reaches its final level, and the submit check treats null as no
     * region chosen. It is a copy of the dialog's map, so picks made in a later dialog do not
     * change it until that dialog completes.
     */
    private MyHashMap<String, String> mapAddressName = null;
    /**
     * Holds pid, cid and rid of the last completed cascade. Like the names, a dialog gathers its
     * ids in its own map and hands it over only when it completes.
     */
    private MyHashMap<String, String> mapAddressId = new MyHashMap<>();
    /**
     * Takes the values "Province", "City", "Region" or "Street". The handler sets it before
     * showing a list, and the item click uses it to decide which level was picked.
     */
    private String process = "";
    private Adapter adapter;
    /**
     * Replaced by each parsed response (a later level's only when it has rows). Adapter reads
     * this field directly rather than holding its own copy.
     */
    private ArrayList<MyHashMap<String, String>> DataList = new ArrayList<>();
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GetProvince:
                    // The server's msg is shown for every province response, success or not.
                    ShowCenterToastString(JsonManage.GetString(HttpString, "msg"));
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        DataList = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
                        // An empty province list returns without opening the dialog, so tapping
                        // teQy seems to do nothing.
                        if (DataList.size() == 0) {
                            return false;
                        }

                        process = "Province";
                        // The dialog must be shown first because ShowSelectDialog is what assigns
                        // listView before setAdapter.
                        ShowSelectDialog();
                        adapter = new Adapter();
                        listView.setAdapter(adapter);
                    }
                    break;
                case GetCity:
                    // Later levels reuse the open dialog's listView. process is set together
                    // with the new list, so the next click is read as the level it shows.
                    UpdateList("City");
                    break;
                case GetRegion:
                    UpdateList("Region");
                    break;
                case GetStreet:
                    UpdateList("Street");
                    break;
                case SetUserInfo:
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        // onCreate cleared the stored mobile, and it is written back only after a
                        // successful submit.
                        SharedPreferenceCommitString("mobile", mobile);
                        Bundle bundle = new Bundle();
                        bundle.putString("name", edName.getText().toString());
                        // Name and idCard are read from the fields when the response arrives, not
                        // when Next was pressed.
                        bundle.putString("idCard", edSfz.getText().toString());
                        StartActivity(RlsbActivity.class, bundle);
                    } else {
                        ShowCenterToastString(JsonManage.GetString(HttpString, "msg"));
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Parses the shared HttpString. An empty list leaves the previous list, level and adapter in
     * place, and a failed status only shows the server msg. A new Adapter is set each time instead
     * of notifying the old one.
     */
    private void UpdateList(String level) {
        if (JsonManage.GetString(HttpString, "status").equals("1")) {
            ArrayList<MyHashMap<String, String>> list = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
            if (list.size() == 0) {
                return;
            }

            DataList = list;
            process = level;
            adapter = new Adapter();
            listView.setAdapter(adapter);
        } else {
            ShowCenterToastString(JsonManage.GetString(HttpString, "msg"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.activity_smrz);
        setHeadText("实名录入");
        // The stored mobile is read and then blanked right away. It is restored only in the
        // SetUserInfo success case.
        mobile = SharedPreferencesGetString("mobile");
        SharedPreferenceCommitString("mobile", "");

        getLlBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes every activity tracked by AppManager and returns to LoginActivity.
                AppManager.getInstance().finishAllActivity();
                StartActivity(LoginActivity.class);
                finish();
            }
        });


        // The checks run in a fixed order: name, ID card, region, address, then ID format. The
        // first failure shows a toast and stops submission.
        btnNext.setOnClickListener(v -> {
            if (edName.getText().toString().equals("")) {
                ShowCenterToastString("请输入真实姓名");
                return;
            }
            if (edSfz.getText().toString().equals("")) {
                ShowCenterToastString("请输入身份证号");
                return;
            }
            if (mapAddressName == null) {
                ShowCenterToastString("请选择区域");
                return;
            }
            if (edXxdz.getText().toString().equals("")) {
                ShowCenterToastString("请输入详细地址");
                return;
            }

            // If IDCardValidate throws ParseException, the trace is printed and submission goes
            // ahead.
            try {
                if (!ValidateUtils.IDCardValidate(edSfz.getText().toString())) {
                    ShowCenterToastString("请输入正确的身份证号");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SetUserInfo();
        });

        teQy.setOnClickListener(v -> {
            GetProvince();
        });
    }

    /**
     * Assigned each time ShowSelectDialog inflates a dialog. It stays null until the first
     * province response opens one.
     */
    private ListView listView;

    private void ShowSelectDialog() {
        // These local maps shadow the fields and gather the ids and names picked in this dialog only.
        MyHashMap<String, String> mapAddressId = new MyHashMap<>();
        MyHashMap<String, String> mapAddressName = new MyHashMap<String, String>();

        BottomDialogView.Builder builder = new BottomDialogView.Builder(SmrzActivity.this);

        View view = View.inflate(SmrzActivity.this, R.layout.activity_smrz_select_dialog, null);

        TextView tvDz = view.findViewById(R.id.teDz);
        RzImage dismissImage = view.findViewById(R.id.imaDismiss);
        listView = view.findViewById(R.id.listView);

        final BottomDialogView dialog = builder.view(view)
                .WindowMode(builder.MODE_WAPPCONTENT)
                .AnimationStyle(builder.STYLE_BOTTOM)
                .WindowHeight((int) (screenHeight * 0.8))
                .build();

        dialog.show();

        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // Stores the clicked name under the current level, and the dialog title then shows all
            // levels joined by GetDz.
            mapAddressName.put(process, DataList.get(position).get("name"));
            tvDz.setText(GetDz(mapAddressName));

            // Province and City picks store their id and fetch the next level. A Region pick
            // stores rid, hands the names and ids to the fields, writes teQy and closes the dialog.
            if (process.equals("Province")) {
                mapAddressId.put("pid", DataList.get(position).get("id"));
                GetCity(DataList.get(position).get("id"));
            } else if (process.equals("City")) {
                mapAddressId.put("cid", DataList.get(position).get("id"));
                GetRegion(DataList.get(position).get("id"));
            } else if (process.equals("Region")) {
                mapAddressId.put("rid", DataList.get(position).get("id"));

                teQy.setText(tvDz.getText().toString());

                Set<String> set = mapAddressName.keySet();
                // Copying into a new map keeps the field apart from the dialog's local map, and
                // the non-null field is what lets validation pass.
                SmrzActivity.this.mapAddressName = new MyHashMap<>();
                for (String key : set) {
                    SmrzActivity.this.mapAddressName.put(key, mapAddressName.get(key));
                }
                SmrzActivity.this.mapAddressId = mapAddressId;

                dialog.dismiss();
            } else if (process.equals("Street")) {
                teQy.setText(tvDz.getText().toString());

                Set<String> set = mapAddressName.keySet();
                SmrzActivity.this.mapAddressName = new MyHashMap<>();
                for (String key : set) {
                    SmrzActivity.this.mapAddressName.put(key, mapAddressName.get(key));
                }
                SmrzActivity.this.mapAddressId = mapAddressId;

                dialog.dismiss();
            }
        });

        dismissImage.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Joins the names in the fixed order Province, City, Region, Street with no separator, using
     * "" for missing levels. For example, {Province:"A", City:"B"} gives "AB".
     */
    private String GetDz(MyHashMap<String, String> myHashMap) {
        String result = "";
        result += myHashMap.get("Province", "");
        result += myHashMap.get("City", "");
        result += myHashMap.get("Region", "");
        result += myHashMap.get("Street", "");
        return result;
    }

    private void GetProvince() {
        // This overload gets the activity and a progress text, while city, region and street use
        // the overload without them. A failure sends no message, so nothing changes on screen.
        OkHttpClientUtil.getInstance().postDataAsync(SmrzActivity.this, "正在获取", "common/getProvince.html", null, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String json) throws IOException {
                HttpString = json;
                // The handler message moves JSON parsing and UI work onto the thread that created
                // handler.
                handler.sendEmptyMessage(GetProvince);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    private void GetCity(String pid) {
        MyHashMap<String, String> params = new MyHashMap<String, String>();
        // The server gets the province id chosen in the dialog as pid.
        params.put("pid", pid);

        OkHttpClientUtil.getInstance().postDataAsync("common/getCity.html", params, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String json) throws IOException {
                HttpString = json;
                handler.sendEmptyMessage(GetCity);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    private void GetRegion(String cid) {
        MyHashMap<String, String> params = new MyHashMap<String, String>();
        // The server gets the city id chosen in the dialog as cid.
        params.put("cid", cid);

        OkHttpClientUtil.getInstance().postDataAsync("common/getRegion.html", params, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String json) throws IOException {
                HttpString = json;
                handler.sendEmptyMessage(GetRegion);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    private void GetStreet(String rid) {
        MyHashMap<String, String> params = new MyHashMap<String, String>();
        // The request takes rid as its single parameter.
        params.put("rid", rid);

        OkHttpClientUtil.getInstance().postDataAsync("common/getStreet.html", params, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String json) throws IOException {
                HttpString = json;
                handler.sendEmptyMessage(GetStreet);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    /**
     * Builds smrzParams from the ConfigAll session values and the trimmed inputs. Region ids
     * default to "" when missing, and renzhen_status is always "N".
     */
    private void SetUserInfo() {
        smrzParams = new MyHashMap<>();
        smrzParams.put("uid", ConfigAll.getInstance().uid);
        smrzParams.put("utype", ConfigAll.getInstance().user_type);
        smrzParams.put("device_id", ConfigAll.getInstance().device_id);

        smrzParams.put("real_name", edName.getText().toString().trim());
        smrzParams.put("idcard", edSfz.getText().toString().trim());
        smrzParams.put("pid", mapAddressId.get("pid", ""));
        smrzParams.put("cid", mapAddressId.get("cid", ""));
        smrzParams.put("rid", mapAddressId.get("rid", ""));
        smrzParams.put("address", edXxdz.getText().toString().trim());
        smrzParams.put("renzhen_status", "N");

        OkHttpClientUtil.getInstance().postDataAsync(SmrzActivity.this, "请稍候...", "common/setUserInfo.html", smrzParams, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String json) throws IOException {
                HttpString = json;
                handler.sendEmptyMessage(SetUserInfo);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    /**
     * Counts, items and row text all come from the outer DataList, so replacing that field changes
     * what any new adapter shows.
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
            // Rows are recycled. A new view is inflated only when convertView is null, and its
            // ViewHolder is kept in the tag for later reuse.
            if (convertView == null) {
                convertView = View.inflate(SmrzActivity.this, R.layout.activity_smrz_select_dialog_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A row without a "name" key shows an empty line rather than failing.
            holder.textView.setText(DataList.get(position).get("name", ""));

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.textView)
            TextView textView;

            ViewHolder(View view) {
                // Binds textView from the inflated row view through the generated ViewHolder
                // binding.
                ButterKnife.bind(this, view);
            }
        }
    }
}

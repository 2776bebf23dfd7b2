/*
 * Shows the members of one house in a pull-to-refresh list and lets the user remove a member or
 * add one through the edit screen. A member is added either with an empty number or with a number
 * found by scanning a code. Each network callback posts to a main-thread Handler using the message
 * codes 100, 200 or 300. The member-list reply travels inside the message, while the delete and
 * user-info replies are left in the HttpString field before an empty message is sent. A reload
 * empties the list and detaches the adapter, and the handler later installs a fresh Adapter over
 * the new DataList.
 */
package com.elredex.zaez.zk.activity.housefragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.Zxing.CaptureActivity;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;
import com.elredex.zaez.zk.view.BottomDialogView;
import com.elredex.zaez.zk.view.OvalImageView;
import com.elredex.zaez.zk.view.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AddFamilyActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * The first onResume follows onCreate's own fetch, so it is skipped; every later resume
     * reloads the list.
     */
    private boolean isFirstLoad = true;
    /**
     * Message codes for the handler, one per kind of network reply, so the handler knows which
     * case to run.
     */
    private final int GetFamily = 100;
    private final int DelFamily = 200;
    private final int GetUserInfo = 300;
    /**
     * Filled from the "id" extra in onCreate and sent with every reload and to the edit screen.
     */
    private String house_id = "";
    private MyHashMap<String, String> userInfo;
    /**
     * Replaced on each reload and read by the Adapter by position; the only in-place change is
     * removing the owner row before the adapter is set.
     */
    private ArrayList<MyHashMap<String, String>> DataList = new ArrayList<>();
    /**
     * Created on the main thread, so its callback runs there and may touch views; returning false
     * lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GetFamily:
                    // The reply travels with the message (empty after a failure), so the list is
                    // only replaced here, on the main thread.
                    DataList = JsonManage.GetMyArrayMap(JsonManage.GetString((String) msg.obj, "data"));
                    // An empty string, whether from failed() or from an empty response body, also
                    // shows the connection-failure toast.
                    if (((String) msg.obj).isEmpty()) MyUtils.ShowToast("网络连接失败");
                    refreshLayout.setRefreshing(false);
                    // Clears both the pull indicator and the load-more indicator so neither keeps
                    // spinning after a reply.
                    if (refreshLayout.getLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    // hide the house owner from the member list
                    for (int i = 0; i < DataList.size(); i++) {
                        // Only the first house_owner row is removed, and the break right after
                        // stops the loop from visiting the shifted indices.
                        if (DataList.get(i).get("user_type", "").equalsIgnoreCase("house_owner")) {
                            DataList.remove(i);
                            break;
                        }
                    }
                    // A new Adapter is needed because GetFamily set the list's adapter to null;
                    // getCount then reads the current DataList.
                    listView.setAdapter(new Adapter());
                    break;
                case DelFamily:
                    // HttpString was written on the network thread just before this message was
                    // sent; status "1" reloads the list so the deleted row disappears, and any
                    // other status shows the server's msg.
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        GetFamily(house_id);
                    } else {
                        ShowCenterToastString(JsonManage.GetString(HttpString, "msg"));
                    }
                    break;
                case GetUserInfo:
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        userInfo = JsonManage.GetMyMap(JsonManage.GetString(HttpString, "data"));
                        // If the data cannot be read as a map, the break skips opening the edit
                        // screen.
                        if (userInfo == null) {
                            ShowCenterToastString("未获取到用户信息");
                            break;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("house_id", house_id);
                        // The mobile number returned by the server, not the raw scanned text, is
                        // passed to the edit screen.
                        bundle.putString("mobile", userInfo.get("mobile"));
                        StartActivity(AddFamilyEditActivity.class, bundle);
                    } else {
                        ShowCenterToastString(JsonManage.GetString(HttpString, "msg"));
                    }
                    break;
            }
            return false;
        }
    });
    private PopupWindow mPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.house_add_family);
        setHeadText("家庭成员");
        // The header's extra icon becomes a black add button that opens the add-member popup.
        getImaMx().setVisibility(View.VISIBLE);
        getImaMx().setImageResource(R.mipmap.zaez_add);
        getImaMx().setColorFilter(getResources().getColor(R.color.black));
        getImaMx().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow();
            }
        });
        // Expects the starting intent to carry extras; a missing "id" leaves house_id empty, and
        // the empty value is still sent.
        house_id = getIntent().getExtras().getString("id", "");
        // Pull-to-refresh runs the same reload as a later resume.
        refreshLayout.setOnRefreshListener(() -> GetFamily(house_id));
        GetFamily(house_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            GetFamily(house_id);
        }
    }

    /**
     * Clears the list at once, then fetches again. A failed request posts an empty reply, which
     * stops the refresh spinner.
     */
    private void GetFamily(String house_id) {
        DataList = new ArrayList<>();
        // The old adapter reads the DataList field, which is now empty, so it is detached rather
        // than left showing rows it no longer backs.
        listView.setAdapter(null);

        // uid and device_id come from the ConfigAll singleton, as in DelFamily.
        MyHashMap<String, String> params = new MyHashMap<>();
        params.put("uid", ConfigAll.getInstance().uid);
        params.put("device_id", ConfigAll.getInstance().device_id);
        params.put("house_id", house_id);

        OkHttpClientUtil.getInstance().postDataAsync("houser/getHouseUser.html", params, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                // Runs off the main thread; the handler reads the list from the reply and touches
                // the views.
                handler.obtainMessage(GetFamily, response).sendToTarget();
            }

            @Override
            public void failed(Call call, IOException e) {
                handler.obtainMessage(GetFamily, "").sendToTarget();
            }
        });
    }

    /**
     * Sends the delete for one member id. A network failure is ignored, so neither the list nor
     * the user sees any change.
     */
    private void DelFamily(String id) {
        MyHashMap<String, String> params = new MyHashMap<>();
        params.put("uid", ConfigAll.getInstance().uid);
        params.put("device_id", ConfigAll.getInstance().device_id);
        params.put("id", id);

        OkHttpClientUtil.getInstance().postDataAsync("houser/delFamily.html", params, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                // Stored for the DelFamily handler case, which reads status and msg from it.
                HttpString = response;
                handler.sendEmptyMessage(DelFamily);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    /**
     * Receives the scanned text and sends it as the mobile number to look up; this overload of the
     * call also takes this activity and a progress text.
     */
    @Override
    protected void Scanner(String result) {
        super.Scanner(result);
        // Reset so no user from an earlier lookup stays set while this one is pending.
        userInfo = null;
        MyHashMap<String, String> params = new MyHashMap<>();
        params.put("mobile", result);
        OkHttpClientUtil.getInstance().postDataAsync(AddFamilyActivity.this, "获取用户信息...", "common/getUserInfo.html", params, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                handler.sendEmptyMessage(GetUserInfo);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    /**
     * Builds a new popup on each tap of the header icon and anchors it below that icon; it is
     * focusable, so it takes input while shown.
     */
    private void popWindow() {
        View contentView = LayoutInflater.from(AddFamilyActivity.this).inflate(R.layout.house_info_pop_window, null);
        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        mPopWindow.showAsDropDown(getImaMx());

        final LinearLayout llSjh = contentView.findViewById(R.id.llSjh);
        final LinearLayout llSys = contentView.findViewById(R.id.llSys);

        llSjh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds a member with no number preset; the edit screen receives an empty mobile.
                Bundle bundle = new Bundle();
                bundle.putString("house_id", house_id);
                bundle.putString("mobile", "");
                StartActivity(AddFamilyEditActivity.class, bundle);
                mPopWindow.dismiss();
            }
        });
        llSys.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission, asks for it with request code 100 and leaves
                // onRequestPermissionsResult to start the scanner; with permission, starts the
                // scanner at once. Request code 100 is shared by the permission request and the
                // scanner activity.
                if (ActivityCompat.checkSelfPermission(AddFamilyActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddFamilyActivity.this, new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    Intent intent = new Intent(AddFamilyActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, 100);
                }
                // The popup closes in both branches.
                mPopWindow.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts the scanner only when every requested permission was granted. A denial, or an
        // empty result from an interrupted request, does nothing.
        if (requestCode == 100 && grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<String>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (deniedPermissions.isEmpty()) {
                Intent intent = new Intent(AddFamilyActivity.this, CaptureActivity.class);
                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * Reads the DataList field directly by position, so a changed list needs a new adapter; the
     * item id is simply the position.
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
            // Recycles rows: a row is inflated and its ViewHolder stored in the tag only the first
            // time.
            if (convertView == null) {
                convertView = View.inflate(AddFamilyActivity.this, R.layout.house_add_family_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both badges are hidden first because a recycled row may still show the previous
            // member's badge. Then teCzr shows for "houser" and teJr for "family", compared
            // ignoring case.
            holder.teCzr.setVisibility(View.GONE);
            holder.teJr.setVisibility(View.GONE);
            if (DataList.get(position).get("user_type", "").equalsIgnoreCase("houser")) {
                holder.teCzr.setVisibility(View.VISIBLE);
            }
            if (DataList.get(position).get("user_type", "").equalsIgnoreCase("family")) {
                holder.teJr.setVisibility(View.VISIBLE);
            }
            holder.tePersonName.setText(DataList.get(position).get("real_name", ""));

            // Masks the middle four of an 11-digit run, so 13812345678 becomes 138****5678. A
            // number with fewer than 11 digits has no match and is shown unchanged.
            String phone = DataList.get(position).get("mobile", "");
            if (phone.length() > 0) {
                phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }
            holder.tePhoneNum.setText(phone);

            holder.teSfz.setText(DataList.get(position).get("idcard", ""));
            // The tag is rewritten on each bind, so a recycled row's delete button points at its
            // current position.
            holder.teDelete.setTag(position);
            holder.teDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    String id = DataList.get(index).get("id", "");
                    ShowCenterMessageDialog("系统提示", "是否确认删除?", new MyDialogListener() {
                        @Override
                        public void confirm(BottomDialogView dialogView) {
                            // The member's id was read at the tap, so a reload meanwhile cannot
                            // change which member is deleted.
                            DelFamily(id);
                        }

                        @Override
                        public void cancel(BottomDialogView dialogView) {

                        }
                    });
                }
            });
            return convertView;
        }

        /**
         * ButterKnife.bind fills these fields through the matching ViewHolder_ViewBinding class,
         * and each ViewHolder lives in its row's tag.
         */
        class ViewHolder {
            @BindView(R.id.imaHeadIcon)
            OvalImageView imaHeadIcon;
            @BindView(R.id.tePersonName)
            TextView tePersonName;
            @BindView(R.id.tePhoneNum)
            TextView tePhoneNum;
            @BindView(R.id.teSfz)
            TextView teSfz;
            @BindView(R.id.teDelete)
            TextView teDelete;
            @BindView(R.id.teJr)
            TextView teJr;
            @BindView(R.id.teCzr)
            TextView teCzr;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

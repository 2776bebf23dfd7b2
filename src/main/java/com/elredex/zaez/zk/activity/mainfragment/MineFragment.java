/*
 * Shows the signed-in user's profile page and routes its taps. onCreateView binds the views,
 * starts a user-info request and repeats it on each pull to refresh. The network callbacks only
 * store the body in HttpString and post message 100. The handler then parses it, caches the map in
 * ConfigAll, and fills in the name, masked phone, verification label and three counters.
 * onViewClicked, wired to each view by the binding class, opens activities, asks for the camera,
 * switches the host MainActivity's page or shows the exit dialog built by ShowCenterMessageDialog.
 */
package com.elredex.zaez.zk.activity.mainfragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.Zxing.CaptureActivity;
import com.elredex.zaez.zk.activity.MainActivity;
import com.elredex.zaez.zk.activity.mine.AboutUsActivity;
import com.elredex.zaez.zk.activity.mine.ChangePhoneActivity;
import com.elredex.zaez.zk.activity.mine.MessageActivity;
import com.elredex.zaez.zk.activity.mine.QrCodeActivity;
import com.elredex.zaez.zk.activity.mine.ShareAppActivity;
import com.elredex.zaez.zk.activity.mine.aqdl.AqdlActivity;
import com.elredex.zaez.zk.activity.mine.lydd.LyddActivity;
import com.elredex.zaez.zk.activity.mine.zd.ZdActivity;
import com.elredex.zaez.zk.activity.mine.zlht.ZlhtListActivity;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.AppManager;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyLog;
import com.elredex.zaez.zk.utils.MyUtils;
import com.elredex.zaez.zk.view.BottomDialogView;
import com.elredex.zaez.zk.view.RefreshLayout;

import java.io.IOException;

import okhttp3.Call;

public class MineFragment extends Fragment {
    /**
     * The view fields are package-private so the binding class in this package can assign and
     * clear them; they are null outside the span between bind in onCreateView and unbind in
     * onDestroyView.
     */
    ImageView imaScanner;
    ImageView imaMessage;
    RoundedImageView headIcon;
    TextView name;
    TextView teYsm;
    TextView phoneNum;
    ImageView imaQrCode;
    TextView teFwSum;
    TextView teCzrSum;
    TextView teJfSum;
    LinearLayout llLydd;
    LinearLayout llAqdl;
    LinearLayout llAbout;
    LinearLayout llGhsjh;
    LinearLayout llShare;
    LinearLayout llExit;
    LinearLayout llWdzd;
    LinearLayout llZlxy;
    RefreshLayout refreshLayout;
    Unbinder unbinder;
    LinearLayout llHouse;
    LinearLayout llPerson;


    /**
     * Holds the latest response body, or the empty string after a failed request; each handled
     * message reads whatever is stored at that moment, not necessarily the body that posted it.
     */
    private String HttpString = "";
    private final int GetUserInfo = 100;
    /**
     * Built without a looper argument, so messages run on the looper of the thread that creates
     * the fragment; the network callbacks can therefore hand results over without touching views
     * themselves. Returning false also lets the Handler's own handleMessage run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Once onDestroyView has run, the fields set by the binding are null, so this guard
            // keeps the code below from using them.
            if (getView() == null) return false;
            switch (msg.what){
                case GetUserInfo:
                    // Both refresh indicators are stopped on success and failure alike, before the
                    // body is examined.
                    refreshLayout.setRefreshing(false);
                    if (refreshLayout.getLoading()){
                        refreshLayout.setLoading(false);
                    }
                    if (HttpString.isEmpty()) MyUtils.ShowToast("网络连接失败");
                    // Only a body whose status field is the string "1" updates the page; any other
                    // status leaves the previous values on screen.
                    if (JsonManage.GetString(HttpString,"status").equals("1")){
                        MyHashMap<String, String> dataMap = JsonManage.GetMyMap(JsonManage.GetString(HttpString, "data"));
                        // Caching the map here is what lets a later tap on the QR icon open
                        // QrCodeActivity instead of sending a new request.
                        ConfigAll.getInstance().setUserInfo(dataMap);
                        name.setText(dataMap.get("real_name"));
                        String mobile = dataMap.get("mobile");
                        // Example: the 11-digit mobile 13812345678 matches 3+4+4 digits and
                        // becomes 138****5678. A value with no run of 11 digits is shown
                        // unchanged, and an empty one skips the replace.
                        if (mobile.length() > 0){
                            mobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
                        }
                        phoneNum.setText("手机号："+mobile);
                        name.setText(dataMap.get("real_name"));
                        // The comparison ignores case, so "y" or "Y" gives the verified label and
                        // any other value gives the unverified one.
                        if (dataMap.get("renzhen_status").equalsIgnoreCase("Y")) {
                            teYsm.setText("已实名");
                        } else {
                            teYsm.setText("未实名");
                        }
                        teFwSum.setText(dataMap.get("house_num","0"));
                        teCzrSum.setText(dataMap.get("family_num","0"));
                        teJfSum.setText(dataMap.get("jifen","0"));
                    }
                    break;
            }
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot uses the container only for layout parameters; the
        // fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_mine,container,false);
        // Binding has to come first: refreshLayout and imaScanner are null until the binding
        // assigns them. The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The first request starts as soon as the view is built, so the page fills without a pull.
        GetUserInfo();
        refreshLayout.setOnRefreshListener(()->GetUserInfo());
        // With the scanner icon hidden, its branch in onViewClicked is reached only if something
        // makes the icon visible again.
        imaScanner.setVisibility(View.GONE);
        return view;
    }

    /**
     * Posts the stored mobile number and hands the response to the handler, an empty one on
     * failure.
     */
    private void GetUserInfo() {
        MyHashMap<String,String> map = new MyHashMap<>();
        map.put("mobile", ConfigAll.getInstance().mobile);
        OkHttpClientUtil.getInstance().postDataAsync("common/getUserInfo.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                // The body is stored before the message is posted, so the handler can read it when
                // the message runs.
                HttpString = response;
                MyLog.e("getUserInfo","getUserInfo:"+response);
                handler.sendEmptyMessage(GetUserInfo);
            }

            @Override
            public void failed(Call call, IOException e) {
                // Clearing the body makes the handler show the connection-failed toast.
                HttpString = "";
                handler.sendEmptyMessage(GetUserInfo);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. A response that arrives later is dropped by the handler.
        unbinder.unbind();
    }

    /**
     * The binding's click listeners call this for each of the thirteen clickable views, and the
     * view id picks the action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imaScanner:
                // Without camera permission the tap only raises the permission request with code
                // 100; a later tap made with the permission granted opens the scanner.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 100);
                }
                break;
            case R.id.imaMessage:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.imaQrCode:
                // When no user info is cached, the tap sends a new request and returns. The QR
                // screen opens only on a tap made after the response has filled ConfigAll.
                if (ConfigAll.getInstance().getUserInfo() == null){
                    GetUserInfo();
                    return;
                }
                startActivity(new Intent(getActivity(), QrCodeActivity.class));
                break;
            case R.id.llLydd:
                startActivity(new Intent(getActivity(), LyddActivity.class));
                break;
            case R.id.llAqdl:
                startActivity(new Intent(getActivity(), AqdlActivity.class));
                break;
            case R.id.llAbout:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.llGhsjh:
                startActivity(new Intent(getActivity(), ChangePhoneActivity.class));
                break;
            case R.id.llShare:
                startActivity(new Intent(getActivity(), ShareAppActivity.class));
                break;
            case R.id.llExit:
                // Confirming clears the saved mobile through the host, closes every activity
                // tracked by AppManager and ends the process; cancelling only closes the dialog.
                ShowCenterMessageDialog("系统提示", "是否确认退出", new BaseActivity.MyDialogListener() {
                    @Override
                    public void confirm(BottomDialogView dialog) {
                        ((MainActivity) getActivity()).SharedPreferenceCommitString("mobile", "");
                        AppManager.getInstance().finishAllActivity();
                        System.exit(0);
                    }

                    @Override
                    public void cancel(BottomDialogView dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.llWdzd:
                startActivity(new Intent(getActivity(), ZdActivity.class));
                break;
            case R.id.llZlxy:
                startActivity(new Intent(getActivity(), ZlhtListActivity.class));
                break;
            // The house row and the person row both switch the host MainActivity to page 2; the
            // cast requires the fragment to be hosted by MainActivity.
            case R.id.llHouse:
            case R.id.llPerson:
                ((MainActivity)getActivity()).SetCurrentItem(2);
                break;
        }
    }
    //显示弹窗
    protected void ShowCenterMessageDialog(String title_str, String content, BaseActivity.MyDialogListener dialogListener) {
        // The cast ties this dialog to a MainActivity host, whose screenWidth sets the dialog's
        // size.
        MainActivity activity = (MainActivity) getActivity();

        BottomDialogView.Builder myBuilder = new BottomDialogView.Builder(getActivity());
        View myView = View.inflate(getActivity(), R.layout.message_dialog, null);
        TextView te_title = myView.findViewById(R.id.te_title);
        TextView te_message = myView.findViewById(R.id.te_message);
        Button btn_cancel = myView.findViewById(R.id.btn_cancel);
        Button btn_do = myView.findViewById(R.id.btn_do);
        te_title.setText(title_str);
        te_message.setText(content);

        // The width is 80% of the host's screenWidth, truncated to an int: a screenWidth of 1080
        // gives 864.
        BottomDialogView dialog = myBuilder.view(myView).WindowMode(myBuilder.MODE_WAPPCONTENT).GravityMode(myBuilder.GRAVITY_CENTER).WindowWidth((int) (activity.screenWidth * 0.8)).build();
        dialog.show();
        // Each button dismisses the dialog before calling the listener, so the listener always
        // receives a dialog that is already dismissed.
        btn_cancel.setOnClickListener((view) -> {
            dialog.dismiss();
            dialogListener.cancel(dialog);
        });
        btn_do.setOnClickListener((view) -> {
            dialog.dismiss();
            dialogListener.confirm(dialog);
        });
    }
}

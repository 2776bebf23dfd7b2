/*
 * Shows one house's details and runs a Bluetooth unlock of its lock. When the view is built, the
 * house id from the arguments is posted to the server. Each response is stored in HttpString (and,
 * for an unlock, parsed into lockInfo) on the network callback, then a message code hands it to
 * the handler, which updates the views. Tapping the lock icon with GPS on fetches lock info and
 * starts a chain: permission and Bluetooth checks, a scan for the lock's MAC, connect, set MTU,
 * enable notifications, write one zero byte, then write the hex-decoded bt_pwd. A delayed message
 * 1111, rearmed by each ShowLockDialog, closes the dialog and stops Bluetooth if the chain stalls.
 */
package com.elredex.zaez.zk.activity.housefragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.mainfragment.HouseManagerFragment;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyLog;
import com.elredex.zaez.zk.utils.MyUtils;
import com.elredex.zaez.zk.view.BottomDialogView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

public class HouseInfoFraggment extends Fragment {

    private String TAG = "HouseInfoFragment";
    /**
     * Notifications and reads share one characteristic, and writes go to a second one. Both sit in
     * the same service.
     */
    private String UUID_SERVICE = "000018f0-0000-1000-8000-00805f9b34fb";
    private String UUID_WRITE = "00002af1-0000-1000-8000-00805f9b34fb";
    private String UUID_READ = "00002af0-0000-1000-8000-00805f9b34fb";
    private String UUID_NOTIFY = "00002af0-0000-1000-8000-00805f9b34fb";
    Unbinder unbinder;
    @BindView(R.id.teOpenlockEtime)
    TextView teOpenlockEtime;
    @BindView(R.id.teJjks)
    TextView teJjks;
    @BindView(R.id.teAlert)
    TextView teAlert;
    @BindView(R.id.teHouseNum)
    TextView teHouseNum;
    @BindView(R.id.teSdl)
    TextView teSdl;
    @BindView(R.id.llHouseNum)
    LinearLayout llHouseNum;
    @BindView(R.id.teHouseArea)
    TextView teHouseArea;
    @BindView(R.id.imaJs)
    ImageView imaJs;
    @BindView(R.id.imaFamily)
    ImageView imaFamily;
    @BindView(R.id.imaSelectHouse)
    ImageView imaSelectHouse;
    @BindView(R.id.tehD)
    TextView tehD;
    /**
     * Message codes for the handler. Each network callback stores its body in HttpString and then
     * posts one of these. The timeout code 1111 is used as a literal.
     */
    private final int GetHouseInfo = 100, OpenLock = 200, GetTmpPwd = 300;
    /**
     * HttpString carries the latest response body from the network callback to the handler.
     * house_id is the "id" argument, reused by the alert and temporary-password buttons.
     */
    private String HttpString = "", house_id = "";
    /**
     * houseInfo stays null until a successful getHouseInfo, and the click handlers return early
     * while it is null. OpenLock clears lockInfo and refills it from the response's data object.
     */
    private MyHashMap<String, String> houseInfo = null, lockInfo = null;
    /**
     * Built with no explicit looper, so it runs on the looper of the thread that creates the
     * fragment. Network results come through here before they touch any view.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // After onDestroyView the bound view fields are null, so a late message is dropped
            // instead of writing to them.
            if (getView() == null) return false;
            String data = null, serverMsg = null;
            switch (msg.what) {
                case GetHouseInfo:
                    // Only status "1" counts as success. Any other status leaves the views
                    // untouched, with no message shown.
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        data = JsonManage.GetString(HttpString, "data");
                        houseInfo = JsonManage.GetMyMap(data);
                        if (houseInfo != null) {
                            teHouseNum.setText(houseInfo.get("address", ""));
                            teHouseArea.setText(houseInfo.get("area_info", ""));
                            teHouseArea.append(houseInfo.get("xiaoqu_name", ""));
                            // lock_power is shown as a percentage: "85" becomes "85%", and a
                            // missing value shows just "%".
                            teSdl.setText(houseInfo.get("lock_power", "") + "%");
                            teOpenlockEtime.setText("开锁有效期至");
                            // openlock_etime is in seconds. "0" or a missing key shows "--". Any
                            // other value is multiplied by 1000 into milliseconds before
                            // formatting, for example 1500 becomes 1500000.
                            if (houseInfo.get("openlock_etime", "0").equals("0")) {
                                teOpenlockEtime.append("--");
                            } else {
                                teOpenlockEtime.append(MyUtils.LongToDate(Long.parseLong(houseInfo.get("openlock_etime", "0")) * 1000));
                            }
                        }
                    }
                    break;
                case OpenLock:
                    // lockInfo was parsed on the network thread before this message was sent. Null
                    // here means the data object was absent or unparsable, so the server's msg is
                    // shown, or a fixed fallback text if msg is empty.
                    if (lockInfo != null) {
                        ShowLockDialog("正在搜索");
                        initFastBle();
                    } else {
                        serverMsg = JsonManage.GetString(HttpString, "msg");
                        if (!serverMsg.equals("")) {
                            MyUtils.ShowToast(serverMsg);
                        } else {
                            MyUtils.ShowToast("获取锁信息失败，请联系房东");
                        }
                    }
                    break;
                case GetTmpPwd:
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        data = JsonManage.GetString(HttpString, "data");
                        // The code is nested: data holds an object whose "pwd" field is shown.
                        data = JsonManage.GetString(data, "pwd");
                        ShowPwdDialog(data);
                    }
                    break;
                // Fires 12 s after the latest ShowLockDialog unless removed.
                case 1111:
                    // 开锁超时
                    progressDialog.dismiss();
                    // Resets the icon and stops both scanning and any connection, so a stalled
                    // attempt does not keep running after the dialog closes.
                    imaJs.setImageResource(R.mipmap.icon_locked);
                    BleManager.getInstance().cancelScan();
                    BleManager.getInstance().disconnectAllDevice();
                    break;
            }
            return false;
        }
    });

    /**
     * Keeps the parent so the house picker dialog can be opened from here; as the target fragment it
     * is found again when the system recreates this fragment.
     */
    public HouseInfoFraggment(HouseManagerFragment houseManagerFragment) {
        setTargetFragment(houseManagerFragment, 0);
    }

    /**
     * A public no-argument constructor lets the system recreate the fragment. The target fragment
     * is then restored by the framework rather than set here.
     */
    public HouseInfoFraggment() {
    }

    private boolean checkGPSIsOpen() {
        // Only the GPS provider is checked. Network-based location being on does not satisfy this
        // test.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    /**
     * 16进制字符串转byte数组 *
     *
     * @param hexstring String
     * @return byte[]
     * @throws IllegalArgumentException
     */
    public static final byte[] hex2byte(String hexstring) throws
            IllegalArgumentException {
        // 判断字符串长度是否是偶数
        if (hexstring.length() % 2 != 0) {
            throw new IllegalArgumentException();
        }
        char[] chars = hexstring.toCharArray();
        byte[] bytes = new byte[hexstring.length() / 2];
        // i moves two characters per byte (the loop's i++ plus i += 1) while j moves one. For
        // example, "0aff" gives {10, -1}. A non-hex character makes parseInt throw
        // NumberFormatException.
        for (int i = 0, j = 0; j < bytes.length; i++) {
            int h = Integer.parseInt(chars[i] + "" + chars[i + 1], 16);
            // Masking and byteValue keep the low eight bits, so 255 becomes the signed byte -1.
            int b = h & 0xff;
            bytes[j] = new Integer(b).byteValue();
            i += 1;
            j++;
        }
        return bytes;
    }

    /**
     * Code 2 means "ask to enable Bluetooth once location is granted". The literal code 1 means
     * "start scanning once granted" for permissions, and "Bluetooth enable prompt" for activity
     * results.
     */
    public static final int REQUEST_PERMISSION_LOCATION = 2;
    public static final int REQUEST_PERMISSION_WRITE = 3;
    public static final int REQUEST_GPS = 4;

    /**
     * Covers four cases. Bluetooth on with permission scans at once. On without permission asks
     * with code 1 and scans when granted. Off without permission asks with code 2 and then shows
     * the enable prompt. Off with permission shows the enable prompt with code 1. Location
     * permission is requested only on API 23+, where BLE scanning requires it.
     */
    private void initFastBle() {
        if (BleManager.getInstance().isBlueEnable()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);

            } else {
                StartScan();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_LOCATION);

            } else {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 1);
            }
        }
    }


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    String permission = permissions[i];
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.isEmpty()) {
                if (requestCode == 1) {
                    StartScan();
                }
                if (requestCode == REQUEST_PERMISSION_LOCATION) {
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
                }
            } else {
                MyLog.e("onRequestPermissionsResult", "2");
                handler.removeMessages(1111);
                progressDialog.dismiss();
                imaJs.setImageResource(R.mipmap.icon_locked);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1, the Bluetooth enable prompt, is handled. Returning from the location
        // settings screen (code 100) does nothing, so the user must tap the lock again.
        if (requestCode == 1) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    StartScan();
                    break;
                case Activity.RESULT_CANCELED:
                    handler.removeMessages(1111);
                    progressDialog.dismiss();
                    imaJs.setImageResource(R.mipmap.icon_locked);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * onScanFinished ignores its list. If the lock never appears in onScanning, only the 1111
     * timeout ends the attempt.
     */
    private void StartScan() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                if (lockInfo != null) {
                    // An empty bt_mac skips matching entirely. A match is compared
                    // case-insensitively, then reshows the dialog (rearming the timeout) and
                    // connects.
                    if (!lockInfo.get("bt_mac", "").equals("")) {
                        if (bleDevice.getMac().equalsIgnoreCase(lockInfo.get("bt_mac", ""))) {
                            ShowLockDialog("正在开锁");
                            Connect(bleDevice);
                        }
                    }

                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

            }
        });
    }

    private void Connect(BleDevice bleDevice) {
        // Only a successful connect moves the chain on, to setMTU. Failure and disconnect are only
        // logged, and onCreateView configures one reconnect after 5000 ms.
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                MyLog.e("Connect", "onStartConnect");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                MyLog.e("Connect", "onConnectFail");
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                MyLog.e("Connect", "onConnectSuccess");
                setMTU(bleDevice, gatt);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                MyLog.e("Connect", "onDisConnected");
            }
        });
    }

    /**
     * 设置MTU
     */
    private void setMTU(final BleDevice bleDevice, BluetoothGatt gatt) {
        // Asks for a 512-byte MTU. Notifications are opened only after the change succeeds, so an
        // MTU failure stalls the unlock until the timeout fires.
        BleManager.getInstance().setMtu(bleDevice, 512, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                MyLog.e("setMtu", "设置MTU失败");
            }

            @Override
            public void onMtuChanged(int mtu) {
                MyLog.e("setMtu", "设置MTU成功");
                openNotify(bleDevice);
            }
        });

        // Logs each service with its characteristic UUIDs. This runs right after the MTU request
        // is issued, without waiting for its callback.
        List<BluetoothGattService> serviceList = gatt.getServices();
        for (BluetoothGattService s : serviceList) {
            UUID uuid_service = s.getUuid();
            MyLog.e("uuid_service", "====================");
            MyLog.e("uuid_service", "uuid_service:" + uuid_service);
            List<BluetoothGattCharacteristic> characteristicList = s.getCharacteristics();
            for (BluetoothGattCharacteristic c : characteristicList) {
                UUID uuid_chara = c.getUuid();
                MyLog.e("uuid_service", "uuid_chara:" + uuid_chara);

            }
            MyLog.e("uuid_service", "====================");

        }
    }

    /**
     * 开启通知
     */
    private void openNotify(final BleDevice bleDevice) {
        // Once notifications are on, a single zero byte is written first. startWrite recognizes
        // that write and follows it with the password.
        BleManager.getInstance().notify(bleDevice, UUID_SERVICE, UUID_NOTIFY, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                MyLog.e("openNotify", "onNotifySuccess");
                startWrite(bleDevice, new byte[]{0});
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                MyLog.e("openNotify", "onNotifyFailure");
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                // Builds signed byte values separated by spaces for the log, for example {1, -1}
                // gives "1 -1 ". Any notification, whatever its content, is treated as unlocked.
                String value = "";
                if (data != null && data.length > 0) {
                    for (int j = 0; j < data.length; j++) {
                        value = value + (int) data[j] + " ";
                    }
                }
                // The dialog stays up with new text. The pending 1111 message later dismisses it,
                // sets the icon back to locked and disconnects.
                loadingMessage.setText("等待关锁");
                MyUtils.ShowToast("开锁成功");
                imaJs.setImageResource(R.mipmap.icon_unlocked);

                MyLog.e("openNotify", "onCharacteristicChanged:" + value);
            }
        });
    }

    /**
     * 写数据
     */
    private void startWrite(final BleDevice bleDevice, byte[] data) {
        MyLog.e("startWrite", "准备开始写数据：" + data.length);
        // The chain has two steps. A successful one-byte zero write triggers writing the decoded
        // bt_pwd. The password write's own success does not match again unless bt_pwd decodes to a
        // single 0x00 byte. An odd-length bt_pwd makes hex2byte throw inside this callback.
        BleManager.getInstance().write(bleDevice, UUID_SERVICE, UUID_WRITE, data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                MyLog.e("startWrite", "onWriteSuccess");
                if (justWrite.length == 1 && justWrite[0] == (byte) 0) {
                    byte[] bt_pwd = hex2byte(lockInfo.get("bt_pwd", ""));
                    startWrite(bleDevice, bt_pwd);
                }

            }

            @Override
            public void onWriteFailure(BleException exception) {
                MyLog.e("startWrite", "onWriteFailure:" + exception.toString());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view creation initializes BleManager with the application context, one reconnect
        // after 5000 ms and a 5000 ms operation timeout. getArguments must be non-null and hold
        // "id".
        View view = inflater.inflate(R.layout.house_info_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        BleManager.getInstance().init(getActivity().getApplication());
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setOperateTimeout(5000);
        Bundle bundle = getArguments();
        String id = bundle.getString("id");
        house_id = bundle.getString("id");
        GetHouseInfo(id);

        imaFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (houseInfo == null) return;
                Bundle bundle = new Bundle();
                // The family screen gets the house's "idd" value, while the unlock request below
                // sends "id".
                bundle.putString("id", houseInfo.get("idd"));
                Intent intent = new Intent(getActivity(), AddFamilyActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Casts the target fragment, so it must be the HouseManagerFragment passed to the
        // one-argument constructor.
        imaSelectHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HouseManagerFragment) getTargetFragment()).ShowDialog();
            }
        });
        imaJs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (houseInfo == null) return;
                // GPS must be on before any network request is made. Otherwise the location
                // settings screen opens and this tap is dropped.
                if (!checkGPSIsOpen()) {
                    MyUtils.ShowToast("请打开定位开关");
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 100);
                    return;
                }
                OpenLock(houseInfo.get("id", ""));
            }
        });
        teAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AlertActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("house_id", house_id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        teJjks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetTmpPwd(house_id);
            }
        });
        return view;
    }

    /**
     * Posts uid, device_id and house_id. Success hands the body to the handler, and a failure is
     * silent, leaving the views as inflated.
     */
    private void GetHouseInfo(String house_id) {
        MyHashMap<String, String> myHashMap = new MyHashMap<>();
        myHashMap.put("uid", ConfigAll.getInstance().uid);
        myHashMap.put("device_id", ConfigAll.getInstance().device_id);
        myHashMap.put("house_id", house_id);
        OkHttpClientUtil.getInstance().postDataAsync(getActivity(), "houser/getHouseInfo.html", myHashMap, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                MyLog.e("GetHouseInfo", "GetHouseInfo:" + response);
                handler.sendEmptyMessage(GetHouseInfo);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    private void OpenLock(String house_id) {
        // Cleared first so that a null at the handler reflects only this response. It is
        // reassigned on the network thread before the message is posted.
        lockInfo = null;
        MyHashMap<String, String> myHashMap = new MyHashMap<>();
        myHashMap.put("uid", ConfigAll.getInstance().uid);
        myHashMap.put("device_id", ConfigAll.getInstance().device_id);
        myHashMap.put("house_id", house_id);
        OkHttpClientUtil.getInstance().postDataAsync(getActivity(), "houser/openLock.html", myHashMap, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                lockInfo = JsonManage.GetMyMap(JsonManage.GetString(response, "data"));
                handler.sendEmptyMessage(OpenLock);
            }

            @Override
            public void failed(Call call, IOException e) {
            }
        });
    }

    /**
     * Sends the same three fields to another endpoint. The code is shown only when status is "1",
     * and a network failure does nothing visible.
     */
    private void GetTmpPwd(String house_id) {
        MyHashMap<String, String> myHashMap = new MyHashMap<>();
        myHashMap.put("uid", ConfigAll.getInstance().uid);
        myHashMap.put("device_id", ConfigAll.getInstance().device_id);
        myHashMap.put("house_id", house_id);
        OkHttpClientUtil.getInstance().postDataAsync(getActivity(), "houser/getTmpPwd.html", myHashMap, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                handler.sendEmptyMessage(GetTmpPwd);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null; the handler skips what arrives later.
        unbinder.unbind();
        // Removes pending response messages and the 1111 timeout together.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shared across unlock attempts and null before the first ShowLockDialog. The permission and
     * activity-result paths dismiss it directly.
     */
    private Dialog progressDialog;
    private TextView loadingMessage;

    /**
     * Replaces any showing dialog with a new non-cancelable one and restarts the 12 s timer. If
     * the lock is found 8 s after the tap, the second call extends the deadline to 20 s from the
     * tap.
     */
    private void ShowLockDialog(String message) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        progressDialog = new Dialog(getActivity(), R.style.PROGRESS_DIALOG);
        final View view = View.inflate(getActivity(), R.layout.waitdialog, null);
        loadingMessage = view.findViewById(R.id.loadingText);
        loadingMessage.setText(message);
        progressDialog.setContentView(view);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCancelable(false);
        progressDialog.show();
        handler.removeMessages(1111);
        handler.sendEmptyMessageDelayed(1111, 12000);
    }

    /**
     * Centered dialog at 80% of screen width, for example 1080 px becomes 864 px. The done button
     * only dismisses it.
     */
    private void ShowPwdDialog(String pwd) {
        BottomDialogView.Builder builder = new BottomDialogView.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.house_tmp_psw_layout, null);
        TextView tePws, teDone;
        tePws = view.findViewById(R.id.tePws);
        teDone = view.findViewById(R.id.teDone);
        final BottomDialogView dialog = builder
                .view(view)
                .WindowMode(builder.MODE_WAPPCONTENT)
                .GravityMode(builder.GRAVITY_CENTER)
                .WindowWidth((int) (ConfigAll.getInstance().getScreenWidth() * 0.8))
                .build();
        dialog.show();
        tePws.setText(pwd);
        teDone.setOnClickListener(v -> dialog.dismiss());
    }
}

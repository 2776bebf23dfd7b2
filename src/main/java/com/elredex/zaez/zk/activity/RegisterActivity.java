/*
 * Runs phone-number sign-up: the user requests an SMS code, ticks the agreement box and submits
 * number and code, then the app fetches the new user's profile and routes on it. Each network
 * callback stores the response body in the shared HttpString field and posts a message code to
 * handler. The handler's switch parses the JSON and updates the UI. A 60-second countdown on
 * teGetCode, advanced by runnable through handlerRun, blocks repeat code requests. Success saves
 * uid and mobile and opens SmrzActivity or MainActivity; otherwise LoginActivity opens.
 */
package com.elredex.zaez.zk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.mine.FwxyActivity;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;

import java.io.IOException;

import okhttp3.Call;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.edPhoneNum)
    EditText edPhoneNum;
    @BindView(R.id.edCode)
    EditText edCode;
    @BindView(R.id.teGetCode)
    TextView teGetCode;
    @BindView(R.id.teFwxy)
    TextView teFwxy;
    @BindView(R.id.teYstk)
    TextView teYstk;
    @BindView(R.id.btnLNext)
    Button btnLNext;
    @BindView(R.id.teGoRegister)
    TextView teGoRegister;
    @BindView(R.id.imaCheck)
    ImageView imaCheck;

    /**
     * Message codes that let the one handler tell the three responses apart; their values only
     * need to differ.
     */
    private final int sendYzm = 100;
    private final int register = 200;
    private final int GetUserInfo = 300;

    /**
     * Toggled by imaCheck; submission is refused while it is false.
     */
    private boolean isChecked = false;
    /**
     * Seconds left on the countdown; set back to 60 when it reaches 0 or when a new request
     * starts.
     */
    private int Second = 60;
    private Handler handlerRun = new Handler();
    /**
     * Each run shows the count and then decrements it; after '1 s' is shown the count hits 0, the
     * label resets and no further run is posted, so labels 60 s down to 1 s appear about a second
     * apart.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            teGetCode.setText(Second + " s");
            Second--;
            if (Second == 0) {
                teGetCode.setText("请获取验证码");
                Second = 60;
            } else {
                handlerRun.postDelayed(this, 1000);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        teGoRegister.setOnClickListener(onClickListener);
        teGetCode.setOnClickListener(onClickListener);
        btnLNext.setOnClickListener(onClickListener);
        imaCheck.setOnClickListener(onClickListener);
        teFwxy.setOnClickListener(onClickListener);
        teYstk.setOnClickListener(onClickListener);
    }
    /**
     * Created during activity construction, so it runs on the main thread and may touch views
     * whatever thread the HTTP callbacks ran on.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case sendYzm:
                    // Status '0' means the code was not sent, and the server's msg goes through
                    // MyUtils.decodeUnicode before display; any other status starts the countdown
                    // by doing its first tick inline.
                    if (JsonManage.GetString(HttpString, "status").equals("0")) {
                        ShowCenterToastString(MyUtils.decodeUnicode(JsonManage.GetString(HttpString, "msg")));
                    } else {
                        teGetCode.setText(Second + " s");
                        Second--;
                        if (Second == 0) {
                            teGetCode.setText("请获取验证码");
                            Second = 60;
                        } else {
                            handlerRun.postDelayed(runnable, 1000);
                        }
                    }
                    break;
                case register:
                    // Only status '1' counts as registered; the typed number is stored in
                    // ConfigAll before GetUserInfo reads it back, so this order matters.
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        ShowCenterToastString("注册成功");
                        SharedPreferenceCommitString("mobile", edPhoneNum.getText().toString());
                        ConfigAll.getInstance().setMobile(edPhoneNum.getText().toString());
                        GetUserInfo();
                    } else {
                        ShowCenterToastString(JsonManage.GetString(HttpString, "msg"));
                    }
                    break;
                case GetUserInfo:
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        // The profile's 'data' object becomes a map whose id and mobile overwrite
                        // the values saved at registration.
                        MyHashMap<String, String> mapHashMap = JsonManage.GetMyMap(JsonManage.GetString(HttpString, "data"));
                        ConfigAll.getInstance().setUserInfo(mapHashMap);
                        ConfigAll.getInstance().setUid(mapHashMap.get("id"));
                        ConfigAll.getInstance().setMobile(mapHashMap.get("mobile"));
                        SharedPreferenceCommitString("uid", mapHashMap.get("id"));
                        SharedPreferenceCommitString("mobile", mapHashMap.get("mobile"));
                        // A renzhen_status of 'N', in either case, leads to SmrzActivity; a
                        // missing key defaults to '' and falls through to MainActivity.
                        if (mapHashMap.get("renzhen_status", "").equalsIgnoreCase("N")) {
                            StartActivity(SmrzActivity.class);
                            finish();
                        } else {
                            StartActivity(MainActivity.class);
                            finish();
                        }
                    } else {
                        StartActivity(LoginActivity.class);
                        finish();
                    }
                    break;

            }
            // Returning false leaves the message unconsumed, so Handler's own handleMessage also
            // runs.
            return false;
        }
    });

    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.teGoRegister:
                finish();
                break;
            case R.id.teGetCode:
                if (edPhoneNum.getText().toString().equals("")) {
                    ShowCenterToastString("请输入手机号");
                    return;
                }
                // While the countdown runs the label ends in ' s', so any label containing 's'
                // counts as a request in progress and the tap is ignored.
                if (teGetCode.getText().toString().contains("s")) {
                    return;
                }
                // Reset before sending so the countdown always starts from 60.
                Second = 60;
                MyHashMap<String, String> map = new MyHashMap<>();
                map.put("mobile", edPhoneNum.getText().toString());
                OkHttpClientUtil.getInstance().postDataAsync(RegisterActivity.this, "获取验证码...", "common/sendYzm.html", map, new OkHttpClientUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        HttpString = response;
                        handler.sendEmptyMessage(sendYzm);
                    }

                    @Override
                    public void failed(Call call, IOException e) {

                    }
                });
                break;
            case R.id.btnLNext:
                if (edPhoneNum.getText().toString().equals("")) {
                    ShowCenterToastString("请输入手机号");
                    return;
                }
                if (edCode.getText().toString().equals("")) {
                    ShowCenterToastString("请输入验证码");
                    return;
                }

                // Registration waits until the agreement box is ticked.
                if (!isChecked) {
                    ShowCenterToastString("请阅读并同意服务协议及隐私条款");
                    return;
                }

                MyHashMap<String, String> params = new MyHashMap<>();
                params.put("mobile", edPhoneNum.getText().toString());
                params.put("yzm", edCode.getText().toString());
                params.put("utype", ConfigAll.getInstance().user_type);
                OkHttpClientUtil.getInstance().postDataAsync("common/register.html", params, new OkHttpClientUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        HttpString = response;
                        handler.sendEmptyMessage(register);
                    }

                    @Override
                    public void failed(Call call, IOException e) {

                    }
                });
                break;
            case R.id.imaCheck:
                if (!isChecked) {
                    isChecked = true;
                    imaCheck.setImageResource(R.mipmap.icon_checked);
                } else {
                    isChecked = false;
                    imaCheck.setImageResource(R.mipmap.icon_unchecked);
                }
                break;
            case R.id.teFwxy:
            case R.id.teYstk:
                StartActivity(FwxyActivity.class);
                break;
        }
    };

    /**
     * Looks up the profile by the mobile held in ConfigAll, which the register case set just
     * before calling.
     */
    private void GetUserInfo() {
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("mobile", ConfigAll.getInstance().mobile);
        OkHttpClientUtil.getInstance().postDataAsync(RegisterActivity.this, "请稍等...", "common/getUserInfo.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                handler.sendEmptyMessage(GetUserInfo);
            }

            @Override
            public void failed(Call call, IOException e) {
                // A failure posts the same message with an empty body, so the handler still
                // decides which screen comes next.
                HttpString = "";
                handler.sendEmptyMessage(GetUserInfo);
            }
        });
    }

    // 把非 ASCII 字符转成 \\u 转义形式
    public static String conver(String utfString) {
        // Example: 'a' (97) is kept as is, while 'é' (233, hex e9) becomes a backslash, 'u' and
        // '00e9'. A character outside the BMP is escaped as its two surrogate halves.
        String result = "";
        for (int i = 0; i < utfString.length(); i++) {
            char c = utfString.charAt(i);
            result = result + (c > 127 ? "\\u" + String.format("%04x", (int) c) : String.valueOf(utfString.charAt(i)));
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending countdown tick so runnable does not touch teGetCode after the activity
        // is gone.
        handlerRun.removeCallbacks(runnable);
    }
}

/*
 * One listener serves both controls. It first requires a new number. The code link then posts that
 * number to common/sendYzm.html, and the confirm button adds uid, the code and device_id for
 * common/changeMobile.html. Each response is stored in the inherited HttpString and handled on the
 * main thread by handler, keyed by Code or Change. A code send that does not return status "0"
 * starts the countdown on teGetCode, during which further code taps are ignored.
 */
package com.elredex.zaez.zk.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * Changes the bound mobile number: an SMS code is sent to the new number (with the login screen's
 * countdown), then the number and code go to common/changeMobile.html. On success SP and ConfigAll
 * hold the new number.
 */
public class ChangePhoneActivity extends BaseActivity {

    EditText edPhoneNum;
    EditText edCode;
    TextView teGetCode;
    Button btnConfirm;

    private final int Code = 100;
    private final int Change = 200;

    /**
     * The next value the countdown shows. runnable lowers it and resets it to 60 when it reaches
     * 0.
     */
    private int Second = 60;
    /**
     * A separate Handler for the countdown, so onDestroy removes only the pending tick.
     */
    private Handler handlerRun = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.activity_change_phone);
        setHeadText("更换手机号");

        edPhoneNum = findViewById(R.id.edPhoneNum);
        edCode = findViewById(R.id.edCode);
        teGetCode = findViewById(R.id.teGetCode);
        btnConfirm = findViewById(R.id.btnConfirm);

        teGetCode.setOnClickListener(onClickListener);
        btnConfirm.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checked for both controls: the code request and the change both need the number.
            if (edPhoneNum.getText().toString().equals("")) {
                ShowCenterToastString("请输入新手机号");
                return;
            }
            MyHashMap<String, String> map = new MyHashMap<>();
            map.put("mobile", edPhoneNum.getText().toString());
            // The shared listener branches on the id of the view that was tapped.
            if (v.getId() == R.id.teGetCode) {
                // "s" in the label means the countdown is running.
                if (teGetCode.getText().toString().contains("s")) {
                    return;
                }
                OkHttpClientUtil.getInstance().postDataAsync(ChangePhoneActivity.this, "获取验证码...", "common/sendYzm.html", map, new OkHttpClientUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        HttpString = response;
                        handler.sendEmptyMessage(Code);
                    }

                    @Override
                    public void failed(Call call, IOException e) {

                    }
                });
            } else {
                if (edCode.getText().toString().equals("")) {
                    ShowCenterToastString("请输入验证码");
                    return;
                }
                // Reuses the map that already holds mobile.
                map.put("uid", ConfigAll.getInstance().uid);
                map.put("yzm", edCode.getText().toString());
                map.put("device_id", ConfigAll.getInstance().device_id);
                OkHttpClientUtil.getInstance().postDataAsync(ChangePhoneActivity.this, "正在提交...", "common/changeMobile.html", map, new OkHttpClientUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        HttpString = response;
                        handler.sendEmptyMessage(Change);
                    }

                    @Override
                    public void failed(Call call, IOException e) {

                    }
                });
            }
        }
    };

    /**
     * Counts down once a second from 60 s to 1 s, then restores the prompt text.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run shows Second and then lowers it. The run that takes it from 1 to 0 puts the
            // prompt back in the same pass, so the label shows 60 s down to 2 s, one per second.
            teGetCode.setText(Second + " s");
            Second = Second - 1;
            if (Second == 0) {
                teGetCode.setText("获取验证码");
                Second = 60;
            } else {
                handlerRun.postDelayed(runnable, 1000);
            }
        }
    };

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case Code:
                    // Only status "0" counts as a failed send; any other status starts the
                    // countdown.
                    if (JsonManage.GetString(HttpString, "status").equals("0")) {
                        ShowCenterToastString(JsonManage.GetString(HttpString, "msg"));
                        return false;
                    }
                    // The first tick runs at once on the main thread; later ticks come through
                    // handlerRun.
                    runnable.run();
                    break;
                case Change:
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        // The current session and the saved "mobile" preference both take the
                        // number as it reads in the field now.
                        ConfigAll.getInstance().setMobile(edPhoneNum.getText().toString());
                        SharedPreferenceCommitString("mobile", edPhoneNum.getText().toString());
                        MyUtils.ShowToast("更换成功");
                        finish();
                    } else {
                        ShowCenterToastString(JsonManage.GetString(HttpString, "msg"));
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending tick so nothing touches teGetCode after destroy.
        handlerRun.removeCallbacks(runnable);
    }
}

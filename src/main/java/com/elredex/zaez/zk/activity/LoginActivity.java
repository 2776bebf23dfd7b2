/*
 * Handles verification-code login: the user enters a phone number, requests a code, then submits
 * the number and code, and accounts of the owner type are turned away. Clicks post each request
 * through OkHttpClientUtil. Each success callback stores the raw body in HttpString and sends Code
 * or Login to handler, which parses the JSON and updates the UI. The countdown count in Second is
 * shared by handler and runnable, and handlerRun drives the one-second ticks. onCreate also clears
 * the saved account when launched with change set to 1, and shows a consent dialog until it has
 * been accepted once.
 */
package com.elredex.zaez.zk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.mine.FwxyActivity;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.view.BottomDialogView;

import java.io.IOException;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {

    EditText edPhoneNum;
    EditText edCode;
    TextView teGetCode;
    Button btnLogin;
    TextView teGoRegister;

    /**
     * Message what codes that route a finished request to its branch in handler: Code for the
     * verification-code request, Login for the login request.
     */
    private final int Code = 100;
    private final int Login = 200;

    /**
     * Seconds left before another code can be requested; it starts at 60 and is set back to 60
     * when a countdown ends, so each countdown starts from 60.
     */
    private int Second = 60;
    /**
     * Posts the countdown ticks; it is separate from handler so onDestroy can remove the pending
     * runnable without touching message handling.
     */
    private Handler handlerRun = new Handler();

    /**
     * Consent text shown in the dialog's teMsg, made of four numbered points joined with newlines.
     */
    private String sysMsg="1.为了您浏览、下载及缓存相关文件，我们会申请存储权限，同时，为了信息推送，我们会申请系统权限收集设备信息、日志信息。" +
            "\n2.智安E租提供的服务中可能包括广告，您同意在使用过程中显示智安E租和第三方供应商、合作伙伴提供的广告。" + "" +
            "\n3.当您需要使用智能硬件设备服务时，我们会获取您的蓝牙权限和定位权限，用于连接智能硬件设备，以便您能更好的体验智能设备。" +
            "\n4.我们会努力采取各种安全技术保护您的个人信息，未经您同意，我们不会从第三方获取、共享或对外提供您的信息。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Binding must come before the listeners below, since it fills the view fields they use.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // An extra change equal to 1 (case ignored) marks a launch after the account was used on
        // another device; a missing extra defaults to 0 and skips the clearing.
        if (bundle != null)
            if (bundle.getString("change", "0").equalsIgnoreCase("1"))
            {
                // 当前账号已被其它设备登录,清除本地账号信息
                SharedPreferenceCommitString("mobile","");
                // The key includes the uid held in ConfigAll at this moment, so only that user's
                // entry is cleared.
                SharedPreferenceCommitString("aqdl_type_"+ConfigAll.getInstance().uid,"");
                SharedPreferenceCommitString("aqdl_mm","");
                ShowCenterToastString("当前账号已在其它设备登录");
            }

        teGoRegister.setOnClickListener(onClickListener);
        teGetCode.setOnClickListener(onClickListener);
        btnLogin.setOnClickListener(onClickListener);

        // The dialog appears on each launch until its confirm button stores system_message as 1.
        if (!SharedPreferencesGetString("system_message").equals("1")) {
            ShowMessageDialog();
        }

    }
    //显示系统用户协议声明弹窗
    private void ShowMessageDialog() {
        BottomDialogView.Builder builder = new BottomDialogView.Builder(this);
        View contentView = View.inflate(this, R.layout.system_message_layout, null);
        Button btnConfirm = contentView.findViewById(R.id.btnConfirm);
        TextView btnExit = contentView.findViewById(R.id.btnExit);
        TextView teMsg = contentView.findViewById(R.id.teMsg);
        TextView teXy = contentView.findViewById(R.id.teXy);
        teMsg.setText(sysMsg);
        BottomDialogView mDialogView = builder
                .view(contentView)
                .WindowMode(builder.MODE_WAPPCONTENT)
                .WindowWidth((int) (ConfigAll.getInstance().getScreenWidth() * 0.8))
                .Cancelable(false)
                .BackCancelable(false)
                .GravityMode(builder.GRAVITY_CENTER)
                .build();
        mDialogView.show();

        btnConfirm.setOnClickListener(v -> {
                    mDialogView.dismiss();
                    // Storing 1 here is what stops onCreate from showing the dialog on later
                    // launches.
                    SharedPreferenceCommitString("system_message", "1");
                });

        btnExit.setOnClickListener(v -> {
            mDialogView.dismiss();
            // Declining ends the whole process, not just this screen, and system_message stays
            // unset, so the dialog returns next time.
            System.exit(0);
        });
        // The dialog is not dismissed before FwxyActivity opens.
        teXy.setOnClickListener(v -> StartActivity(FwxyActivity.class));
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnLogin:
                    // Both fields are checked only for being empty; the phone number and code get
                    // no format check.
                    if (edPhoneNum.getText().toString().equals("")) {
                        ShowCenterToastString("请输入手机号");
                        return;
                    }
                    if (edCode.getText().toString().equals("")) {
                        ShowCenterToastString("请输入验证码");
                        return;
                    }
                    MyHashMap<String, String> params = new MyHashMap<>();
                    params.put("mobile", edPhoneNum.getText().toString());
                    params.put("yzm", edCode.getText().toString());
                    // The device_id from ConfigAll is sent along with the phone number and code.
                    params.put("device_id", ConfigAll.getInstance().device_id);
                    OkHttpClientUtil.getInstance().postDataAsync(LoginActivity.this, "正在登录...", "common/login.html", params, new OkHttpClientUtil.MyNetCall() {
                        @Override
                        public void success(Call call, String response) throws IOException {
                            // The body goes into the shared HttpString and is parsed later in
                            // handler, so the view updates run on the thread the handler was
                            // created on.
                            HttpString = response;
                            handler.sendEmptyMessage(Login);
                        }

                        @Override
                        public void failed(Call call, IOException e) {

                        }
                    });
                    break;
                case R.id.teGetCode:
                    if (edPhoneNum.getText().toString().equals("")) {
                        ShowCenterToastString("请输入手机号");
                        return;
                    }
                    // While a countdown runs, the label reads like 45 s, so a label containing s
                    // means a code was just requested and the tap is ignored.
                    if (teGetCode.getText().toString().contains("s")) {
                        return;
                    }
                    MyHashMap<String, String> mParams = new MyHashMap<>();
                    mParams.put("mobile", edPhoneNum.getText().toString());
                    OkHttpClientUtil.getInstance().postDataAsync(LoginActivity.this, "获取验证码...", "common/sendYzm.html", mParams, new OkHttpClientUtil.MyNetCall() {
                        @Override
                        public void success(Call call, String response) throws IOException {
                            HttpString = response;
                            handler.sendEmptyMessage(Code);
                        }

                        @Override
                        public void failed(Call call, IOException e) {

                        }
                    });
                    break;
                case R.id.teGoRegister:
                    StartActivity(RegisterActivity.class);
                    break;
            }
        }
    };

    /**
     * One countdown tick: it shows the current value and decrements, then reposts itself after
     * 1000 ms until Second reaches 0, when it restores the prompt and resets Second to 60. Trace:
     * a tick with Second at 2 shows 2 s and posts again; the next shows 1 s, drops Second to 0 and
     * at once replaces the label with the prompt.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            teGetCode.setText(Second + " s");
            Second=Second-1;
            if(Second==0)
            {
                teGetCode.setText("请获取验证码");
                Second=60;
            }
            else
            {
                handlerRun.postDelayed(runnable,1000);
            }
        }
    };

    /**
     * Bound to the main thread's looper, since field initializers run while the activity is
     * constructed; each branch reads the body most recently stored in HttpString.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case Code:
                    // For the code request only status 0 counts as failure; any other status
                    // starts the countdown.
                    if (JsonManage.GetString(HttpString, "status").equals("0")) {
                        ShowCenterToastString(JsonManage.GetString(HttpString, "msg"));
                        return false;
                    }
                    // The first tick runs here at once, showing 60 s and setting Second to 59;
                    // later ticks come from runnable each second.
                    teGetCode.setText(Second + " s");
                    Second=Second-1;
                    if(Second==0)
                    {
                        teGetCode.setText("请获取验证码");
                        Second=60;
                    }
                    else
                    {
                        handlerRun.postDelayed(runnable,1000);
                    }
                    break;
                case Login:
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        // The datas object is parsed into a map whose user_type, user_id and
                        // renzhen_status keys drive the steps below.
                        MyHashMap<String, String> datas = JsonManage.GetMyMap(JsonManage.GetString(HttpString, "datas"));
                        // An account whose user_type is house_owner is turned away before any
                        // login state is saved.
                        if (datas.get("user_type","").equalsIgnoreCase("house_owner"))
                        {
                            ShowCenterToastString("该账号是房东账号，请登录房东端");
                            return false;
                        }

                        // The uid and mobile are set in memory on ConfigAll and also saved to
                        // preferences under uid and mobile.
                        ConfigAll.getInstance().setUid(datas.get("user_id"));
                        ConfigAll.getInstance().setMobile(edPhoneNum.getText().toString());
                        SharedPreferenceCommitString("mobile", edPhoneNum.getText().toString());
                        SharedPreferenceCommitString("uid", datas.get("user_id"));
                        // When renzhen_status is N the user goes to SmrzActivity and this screen
                        // stays in the back stack; otherwise MainActivity opens and this screen
                        // finishes.
                        if (datas.get("renzhen_status","").equalsIgnoreCase("N"))
                            StartActivity(SmrzActivity.class);
                        else {
                            StartActivity(MainActivity.class);
                            finish();
                        }

                    } else {
                        // Any status other than 1 shows the server's msg text.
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
        // Removing the pending tick stops runnable from updating teGetCode after the activity is
        // destroyed.
        handlerRun.removeCallbacks(runnable);
    }

}

/*
 * Configures the face SDK when the activity is created, then starts the liveness screen when
 * llRlsb is tapped. The name and idCard values from the launching intent are passed on unchanged
 * to FaceLivenessExpActivity. setFaceConfig copies thresholds from the ConsoleConfig into the
 * SDK's FaceConfig before initLicense calls the asynchronous SDK initialize. On API 23 and above,
 * a tap first checks the camera permission. If the permission is missing, the launch waits for
 * onRequestPermissionsResult under request code 100. A result with request code 200 shows the
 * returned bitmap, and message 300 on the handler then opens MainActivity two seconds later.
 */
package com.elredex.zaez.zk.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.MyApplication;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.face.FaceLivenessExpActivity;
import com.elredex.zaez.zk.face.example.manager.ConsoleConfigManager;
import com.elredex.zaez.zk.face.example.model.Config;
import com.elredex.zaez.zk.face.example.model.ConsoleConfig;
import com.elredex.zaez.zk.utils.MyLog;

public class RlsbActivity extends BaseActivity {
    @BindView(R.id.llRlsb)
    LinearLayout llRlsb;
    @BindView(R.id.imgPerson)
    RoundedImageView imgPerson;
    private ConsoleConfig mConsoleConfig;
    /**
     * Set to false by the SDK init-failure callback on the UI thread.
     */
    private boolean mIsInitSuccess;
    /**
     * Both default to empty and are replaced from the intent extras in onCreate. They are then
     * forwarded verbatim to FaceLivenessExpActivity by each launch path.
     */
    private String name = "";
    private String idCard = "";
    /**
     * The field initializer runs during construction on the main thread, so this Handler uses the
     * main looper. Delayed messages therefore run on the UI thread. Returning false lets
     * Handler.handleMessage run as well, which does nothing by default.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 300:
                    StartActivity(MainActivity.class);
                    finish();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.main_rlsb);

        setHeadText("人脸识别");

        // Callers must launch this screen with extras, because getExtras() returns null when the
        // intent carries none.
        Bundle bundle = getIntent().getExtras();
        name = bundle.getString("name", "");
        idCard = bundle.getString("idCard", "");

        // The SDK is configured before the click listener exists. A tap does not wait for the
        // asynchronous initialize to report back.
        initLicense();

        llRlsb.setOnClickListener(new View.OnClickListener() {

            //1.获取权限
            @Override
            public void onClick(View v) {
                // Runtime permissions start at API 23, the first level above LOLLIPOP_MR1 (22).
                // Older devices hold the manifest grant already, so the else branch launches
                // directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (ContextCompat.checkSelfPermission(RlsbActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        //未授予相机权限，申请权限
                        ActivityCompat.requestPermissions(RlsbActivity.this, new String[]{Manifest.permission.CAMERA}, 100);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(RlsbActivity.this, FaceLivenessExpActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("idCard", idCard);
                        startActivity(intent);
                        // Finishing after startActivity removes this screen from the back stack,
                        // so leaving the liveness screen does not return here.
                        finish();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(RlsbActivity.this, FaceLivenessExpActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("idCard", idCard);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 is handled. It reads a Bitmap from the "data" extra, so data and
        // its extras must be present for that code.
        switch (requestCode) {
            case 200:
                ShowCenterToastString("识别成功");
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                imgPerson.setImageBitmap(bitmap);

                // The 2000 ms delay keeps the recognised image on screen for two seconds before
                // message 300 switches to MainActivity.
                handler.sendEmptyMessageDelayed(300, 2000);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // grantResults is empty when the permission request is interrupted, so the length
                // check keeps index 0 from going out of bounds.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setClass(RlsbActivity.this, FaceLivenessExpActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("idCard", idCard);
                    startActivity(intent);
                    finish();
                } else {
                    //用户不同意，向用户展示该权限作用
                    ShowCenterToastString("请手动打开相机权限");
                }
                break;
        }
    }

    /**
     * When setFaceConfig reports no ConsoleConfig, a toast is shown and initialize is skipped
     * entirely. Otherwise the SDK is initialised with the license ID and file name from Config.
     */
    private void initLicense() {
        if (!setFaceConfig()) {
            ShowCenterToastString("初始化失败 = json配置文件解析出错");
            return;
        }
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName,
                new IInitCallback() {
                    @Override
                    public void initSuccess() {
                    }

                    @Override
                    public void initFailure(final int errCode, final String errMsg) {
                        // The failure path moves to the UI thread with runOnUiThread before it
                        // shows the toast and writes the flag. This holds whatever thread the SDK
                        // calls back on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyLog.e("","初始化失败 = " + errCode + " " + errMsg);
                                ShowCenterToastString("初始化失败 = " + errCode + ", " + errMsg);
                                mIsInitSuccess = false;
                            }
                        });
                    }
                });
    }

    /**
     * Takes the SDK's current FaceConfig, overwrites it with the console thresholds and then with
     * fixed values, and stores it back. Returns false only when ConsoleConfig is null, and in that
     * case the SDK config is left untouched.
     */
    private boolean setFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        mConsoleConfig = ConsoleConfigManager.getInstance(this).getConfig();
        if (mConsoleConfig == null) {
            return false;
        }

        // 模糊度
        config.setBlurnessValue(mConsoleConfig.getBlur());
        // 光照范围
        config.setBrightnessValue(mConsoleConfig.getIllumination());
        config.setBrightnessMaxValue(mConsoleConfig.getMaxIllumination());
        // 遮挡范围
        config.setOcclusionLeftEyeValue(mConsoleConfig.getLeftEyeOcclu());
        config.setOcclusionRightEyeValue(mConsoleConfig.getRightEyeOcclu());
        config.setOcclusionNoseValue(mConsoleConfig.getNoseOcclu());
        config.setOcclusionMouthValue(mConsoleConfig.getMouthOcclu());
        config.setOcclusionLeftContourValue(mConsoleConfig.getLeftCheekOcclu());
        config.setOcclusionRightContourValue(mConsoleConfig.getRightCheekOcclu());
        config.setOcclusionChinValue(mConsoleConfig.getChinOcclu());
        // 角度
        config.setHeadPitchValue(mConsoleConfig.getPitch());
        config.setHeadYawValue(mConsoleConfig.getYaw());
        config.setHeadRollValue(mConsoleConfig.getRoll());
        // 可根据实际需求自行搭配
        config.setLivenessTypeList(mConsoleConfig.getActions());
        // 动作活体是否随机
        config.setLivenessRandom(mConsoleConfig.isFaceVerifyRandom());
        // 安全等级
        config.setSecType(mConsoleConfig.getSecType());
        // From here on the values are fixed in code rather than read from the ConsoleConfig, so
        // console changes do not affect them.
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6f);
        config.setEyeClosedValue(0.7f);
        // 设置图片缓存
        config.setCacheImageNum(3);

        // 设置提示音开关
        config.setSound(MyApplication.isOpenSound);

        config.setScale(1f);
        config.setCropHeight(640);
        // Together with the crop height above, this gives a 480 wide by 640 high crop.
        config.setCropWidth(480);
        config.setEnlargeRatio(1.5f);
        // 设置超时时间
        config.setTimeDetectModule(15000L);
        config.setFaceFarRatio(0.4f);
        config.setFaceClosedRatio(1.0f);
        // Writing the config back on the singleton makes these values the ones the SDK uses from
        // then on.
        FaceSDKManager.getInstance().setFaceConfig(config);

        return true;
    }
}

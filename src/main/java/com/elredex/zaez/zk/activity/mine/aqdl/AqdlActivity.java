/*
 * Secure-login settings screen with three rows: numeric password, gesture pattern and fingerprint.
 * Each row opens its setup activity with action 0. The current choice is read from shared
 * preferences under a key built from the user id. If another type is already stored, a
 * confirmation dialog must be accepted before the new setup screen opens. The fingerprint row is
 * hidden on API 23 and later when the device reports no fingerprint hardware.
 */
package com.elredex.zaez.zk.activity.mine.aqdl;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.View;
import android.widget.RelativeLayout;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.view.BottomDialogView;

import butterknife.BindView;
import butterknife.OnClick;

public class AqdlActivity extends BaseActivity {

    @BindView(R.id.ReSz)
    RelativeLayout ReSz;
    @BindView(R.id.ReSs)
    RelativeLayout ReSs;
    @BindView(R.id.ReZw)
    RelativeLayout ReZw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.mine_aqdl);
        setHeadText("安全登录");
        // The fingerprint manager exists only from API 23, so below that the row stays visible.
        if (Build.VERSION.SDK_INT >= 23) {
            //判断设置是否支持指纹识别
            FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(this);
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            //没有指纹硬件时隐藏指纹登录选项
            if (!fingerprintManagerCompat.isHardwareDetected()) {
                ReZw.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.ReSz, R.id.ReSs, R.id.ReZw})
    public void onViewClicked(View view) {
        // action 0 puts the target screen in setup mode. AqdlSsmmActivity reads 0 as set and 1 as
        // login.
        Bundle bundle = new Bundle();
        bundle.putInt("action", 0);
        // Stored values are "szmm", "ssmm" or "zwmm". The uid in the key keeps each account's
        // choice separate.
        String type = SharedPreferencesGetString("aqdl_type_" + ConfigAll.getInstance().uid);
        // Unknown values leave typeName empty, and it is used only inside the dialog text.
        String typeName = "";
        if (type.equalsIgnoreCase("ssmm"))
            typeName = "手势密码";
        if (type.equalsIgnoreCase("szmm"))
            typeName = "数字密码";
        if (type.equalsIgnoreCase("zwmm"))
            typeName = "指纹密码";
        // An empty type or the tapped row's own type opens setup directly. Example: with "ssmm"
        // stored, tapping ReSz asks whether to switch from the gesture password to a numeric one
        // and opens AqdlSzmmActivity only on confirm, while cancel does nothing.
        switch (view.getId()) {
            case R.id.ReSz:
                if (type.equalsIgnoreCase("") || type.equalsIgnoreCase("szmm"))
                    StartActivity(AqdlSzmmActivity.class, bundle);
                else {
                    ShowCenterMessageDialog("系统提示", "当前为" + typeName + "，是否更换为数字密码？", new MyDialogListener() {
                        @Override
                        public void confirm(BottomDialogView dialogView) {
                            StartActivity(AqdlSzmmActivity.class, bundle);
                        }

                        @Override
                        public void cancel(BottomDialogView dialogView) {

                        }
                    });
                }
                break;
            case R.id.ReSs:
                if (type.equalsIgnoreCase("") || type.equalsIgnoreCase("ssmm"))
                    StartActivity(AqdlSsmmActivity.class, bundle);
                else {
                    ShowCenterMessageDialog("系统提示", "当前为" + typeName + "，是否更换为手势密码？", new MyDialogListener() {
                        @Override
                        public void confirm(BottomDialogView dialogView) {
                            StartActivity(AqdlSsmmActivity.class, bundle);
                        }

                        @Override
                        public void cancel(BottomDialogView dialogView) {

                        }
                    });
                }
                break;
            case R.id.ReZw:
                if (type.equalsIgnoreCase("") || type.equalsIgnoreCase("zwmm"))
                    StartActivity(AqdlZwmmActivity.class, bundle);
                else {
                    ShowCenterMessageDialog("系统提示", "当前为" + typeName + "，是否更换指纹密码？", new MyDialogListener() {
                        @Override
                        public void confirm(BottomDialogView dialogView) {
                            StartActivity(AqdlZwmmActivity.class, bundle);
                        }

                        @Override
                        public void cancel(BottomDialogView dialogView) {

                        }
                    });
                }
                break;
        }
    }
}

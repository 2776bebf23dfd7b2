/*
 * Gesture-pattern screen that runs in one of two modes picked by the "action" extra: setting a
 * pattern or checking one at login. Each drawn pattern is turned into a digit string by joining
 * its node indices, so [0,1,2,5] becomes "0125". Setup needs two matching drawings. The first is
 * kept in passWordList, and on a match the type "ssmm" and the pattern string are saved and the
 * screen closes after 2 seconds. Login compares against the stored "aqdl_mm" and opens
 * MainActivity after 1 second. The forgot link clears stored login data and returns to
 * LoginActivity.
 */
package com.elredex.zaez.zk.activity.mine.aqdl;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.LoginActivity;
import com.elredex.zaez.zk.activity.MainActivity;
import com.elredex.zaez.zk.utils.AppManager;
import com.elredex.zaez.zk.view.BottomDialogView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class AqdlSsmmActivity extends BaseActivity {
    @BindView(R.id.pattern_indicator_view)
    PatternIndicatorView patternIndicatorView;
    @BindView(R.id.pattern_lock_view)
    PatternLockerView patternLockView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.teForgetPsw)
    TextView teForgetPsw;

    private int type = 0;// 0为设置 1为登陆

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.mine_aqdl_ssmm);
        setHeadText("手势密码");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras, type keeps its default of 0, which is setup mode.
            type = bundle.getInt("action", 0);
        }
        // The forgot-password link is shown only in login mode.
        if(type==1){
            teForgetPsw.setVisibility(View.VISIBLE);
            teForgetPsw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowCenterMessageDialog("确认", "忘记密码后将重新登录", new MyDialogListener() {
                        @Override
                        public void confirm(BottomDialogView dialogView) {
                            // Clears the saved mobile, this user's login type and the stored
                            // pattern, then closes every activity before opening LoginActivity.
                            SharedPreferenceCommitString("mobile", "");
                            SharedPreferenceCommitString("aqdl_type_" + ConfigAll.getInstance().uid, "");
                            SharedPreferenceCommitString("aqdl_mm", "");
                            AppManager.getInstance().finishAllActivity();
                            StartActivity(LoginActivity.class);
                        }
                        @Override
                        public void cancel(BottomDialogView dialogView) {
                        }
                    });
                }
            });
        }
        patternLockView.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView view) {

            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> pattern) {
                // false draws the indicator in its normal rather than error state while the finger
                // moves.
                patternIndicatorView.updateState(pattern,false);
            }

            @Override
            public void onComplete(PatternLockerView view, List<Integer> pattern) {
                String currentPassWord = "";
                // Indices are joined with no separator, so the string for [3,4,0,1] is "3401".
                for(int i=0;i<pattern.size();i++){
                    currentPassWord+=String.valueOf(pattern.get(i));
                }
                // With fewer than four nodes both views show the error state, and nothing is
                // stored or compared.
                if(pattern.size()<4){
                    patternIndicatorView.updateState(pattern,true);
                    patternLockView.updateStatus(true);
                    title.setText("请至少连接四个点");
                    title.setTextColor(getResources().getColor(R.color.text_color_red));
                }else {
                    patternIndicatorView.updateState(pattern,false);
                    if(type==1){
                        if(currentPassWord.equalsIgnoreCase(SharedPreferencesGetString("aqdl_mm"))){
                            // The delay keeps the finished pattern on screen before MainActivity
                            // opens.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    StartActivity(MainActivity.class);
                                    finish();
                                }
                            }, 1000);
                        }else {
                            patternIndicatorView.updateState(pattern,true);
                            patternLockView.updateStatus(true);
                            title.setText("密码错误");
                            title.setTextColor(getResources().getColor(R.color.text_color_red));
                        }
                    }else {
                        // An empty list means this is the first drawing of setup.
                        if (passWordList.size() == 0) {
                            passWordList = new ArrayList<>();
                            passWordList.addAll(pattern);
                            title.setText("请再次绘制手图案");
                            title.setTextColor(getResources().getColor(R.color.text_color_red));
                        }else {
                            // For equal lengths the drawings are compared node by node. The first
                            // mismatch shows the error and empties passWordList, so the user
                            // starts from a fresh first drawing.
                            if(pattern.size() == passWordList.size()){
                                for (int i = 0; i < pattern.size(); i++) {
                                    if (pattern.get(i) != passWordList.get(i)){
                                        patternIndicatorView.updateState(pattern,true);
                                        patternLockView.updateStatus(true);
                                        title.setText("两次图案不一致，请重新绘制");
                                        title.setTextColor(getResources().getColor(R.color.text_color_red));
                                        passWordList = new ArrayList<>();
                                        return;
                                    }
                                }
                                passWordList = new ArrayList<>();
                                passWordList.addAll(pattern);
                                title.setText("设置成功");
                                // The type is stored under the per-user key, while the pattern
                                // string goes under the single "aqdl_mm" key that login mode
                                // reads.
                                SharedPreferenceCommitString("aqdl_type_" + ConfigAll.getInstance().uid, "ssmm");
                                SharedPreferenceCommitString("aqdl_mm", currentPassWord);
                                // Closing after 2 seconds leaves the success text visible first.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 2000);
                            }else {
                                title.setText("两次图案不一致，请重新绘制");
                                title.setTextColor(getResources().getColor(R.color.text_color_red));
                            }
                        }
                    }

                }
            }

            @Override
            public void onClear(PatternLockerView view) {

            }
        });
    }
    /**
     * Holds the first drawing during setup and is empty between attempts.
     */
    private List<Integer> passWordList = new ArrayList<>();
}

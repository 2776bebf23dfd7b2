/*
 * Runs a six-digit on-screen keypad that either sets a numeric login password (type 0) or checks
 * one (type 1), with the mode taken from the "action" extra. Every keypad button shares one click
 * listener, which appends to or trims listPassword and then calls setPassWord to redraw the six
 * mask slots. In set mode the header "save" button joins the digits and writes them to shared
 * preferences, together with an "szmm" marker stored under a key built from the current uid. In
 * check mode that button is hidden and setPassWord compares the digits as soon as the sixth one
 * arrives. A forgot-password link then blanks the stored values and returns to the login screen.
 */
package com.elredex.zaez.zk.activity.mine.aqdl;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.LoginActivity;
import com.elredex.zaez.zk.activity.MainActivity;
import com.elredex.zaez.zk.utils.AppManager;
import com.elredex.zaez.zk.view.BottomDialogView;

import java.util.ArrayList;
import java.util.List;

public class AqdlSzmmActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    //密码
    @BindView(R.id.te1)
    TextView te1;
    @BindView(R.id.te2)
    TextView te2;
    @BindView(R.id.te3)
    TextView te3;
    @BindView(R.id.te4)
    TextView te4;
    @BindView(R.id.te5)
    TextView te5;
    @BindView(R.id.te6)
    TextView te6;

    //数字输入
    @BindView(R.id.btn7)
    TextView btn7;
    @BindView(R.id.btn8)
    TextView btn8;
    @BindView(R.id.btn9)
    TextView btn9;
    @BindView(R.id.btn4)
    TextView btn4;
    @BindView(R.id.btn5)
    TextView btn5;
    @BindView(R.id.btn6)
    TextView btn6;
    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    @BindView(R.id.btn3)
    TextView btn3;
    @BindView(R.id.btn0)
    TextView btn0;

    //删除按钮
    @BindView(R.id.btnDel)
    ImageView btnDel;
    //还有忘记密码
    @BindView(R.id.teForgetPsw)
    TextView teForgetPsw;
    /**
     * The six mask views in display order; onCreate fills this before the first setPassWord call,
     * which indexes it.
     */
    private List<TextView> teList = new ArrayList<>();
    /**
     * Digits entered so far. The listener never lets this exceed six, delete removes the last
     * digit, and a mismatch replaces it with a new empty list.
     */
    private List<Integer> listPassword = new ArrayList<>();
    /**
     * Holds the last digit pressed, only until it is appended.
     */
    private int num;
    /**
     * 0 sets a new password and 1 checks the stored one; it defaults to 0 when the extra or the
     * whole bundle is absent.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.mine_aqdl_szmm, getResources().getColor(R.color.white));
        setHeadText("数字密码");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("action", 0);
        }
        // The forgot-password link is shown and wired only in check mode.
        if (type == 1) {
            teForgetPsw.setVisibility(View.VISIBLE);
            teForgetPsw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowCenterMessageDialog("确认", "忘记密码后将重新登录", new MyDialogListener() {
                        @Override
                        public void confirm(BottomDialogView alertDialog) {
                            // Blanks the stored mobile, this uid's login-type marker and the
                            // stored digits, then closes activities through AppManager before
                            // opening the login screen.
                            SharedPreferenceCommitString("mobile", "");
                            SharedPreferenceCommitString("aqdl_type_" + ConfigAll.getInstance().uid,
                                    "");
                            SharedPreferenceCommitString("aqdl_mm", "");
                            AppManager.getInstance().finishAllActivity();
                            StartActivity(LoginActivity.class);
                        }

                        @Override
                        public void cancel(BottomDialogView alertDialog) {
                        }
                    });
                }
            });
        }
        getTe_function().setVisibility(View.VISIBLE);
        getTe_function().setText("保存");
        getTe_function().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list never holds more than six digits, so the else branch always sees
                // exactly six.
                if (listPassword.size() < 6) {
                    ShowCenterToastString("请输入6位数字密码");
                } else {
                    // Joins the digits in order into a string, e.g. [0,1,2,3,4,5] becomes
                    // "012345", so a leading zero is kept.
                    String psw = "";
                    for (int i = 0; i < listPassword.size(); i++) {
                        psw += listPassword.get(i) + "";
                    }
                    // Set mode: the marker key is "aqdl_type_" followed by the current uid, while
                    // the digits go under a single "aqdl_mm" key.
                    if (type == 0) {
                        SharedPreferenceCommitString("aqdl_type_" + ConfigAll.getInstance().uid,
                                "szmm");
                        SharedPreferenceCommitString("aqdl_mm", psw);
                        ShowCenterToastString("设置成功");
                        finish();
                    } else {
                        // Reached for any type other than 0. In type 1 the button is hidden, so
                        // checking happens in setPassWord instead.
                        if (psw.equalsIgnoreCase(SharedPreferencesGetString("aqdl_mm"))) {
                            // On a match, waits 1000 ms before opening the main screen and closing
                            // this one.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    StartActivity(MainActivity.class);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            // On a mismatch, turns the title red, empties the digits and redraws,
                            // so all six slots go blank.
                            title.setText("密码错误");
                            title.setTextColor(getResources().getColor(R.color.text_color_red));
                            listPassword = new ArrayList<>();
                            setPassWord();
                        }
                    }
                }
            }
        });

        // Runs after the listener is attached, so in check mode the button keeps its listener but
        // is hidden.
        if (type == 1) {//密码验证
            getTe_function().setVisibility(View.GONE);
            getTe_function().setText("");
        }
        // The order here sets the fill order: the first digit masks te1 and the sixth masks te6.
        teList.add(te1);
        teList.add(te2);
        teList.add(te3);
        teList.add(te4);
        teList.add(te5);
        teList.add(te6);

        btn0.setOnClickListener(onClickListener);
        btn1.setOnClickListener(onClickListener);
        btn2.setOnClickListener(onClickListener);
        btn3.setOnClickListener(onClickListener);
        btn4.setOnClickListener(onClickListener);
        btn5.setOnClickListener(onClickListener);
        btn6.setOnClickListener(onClickListener);
        btn7.setOnClickListener(onClickListener);
        btn8.setOnClickListener(onClickListener);
        btn9.setOnClickListener(onClickListener);
        btnDel.setOnClickListener(onClickListener);
        // The first draw blanks all six slots because the list is still empty.
        setPassWord();
    }

    /**
     * A single listener for all keypad buttons that branches on the clicked view's id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Every digit case works the same way: record the digit, append it only while
                // fewer than six are held, then redraw. A seventh press is ignored.
                case R.id.btn1:
                    num = 1;
                    if (listPassword.size() < 6) {
                        listPassword.add(num);
                        setPassWord();
                    }
                    break;
                case R.id.btn2:
                    num = 2;
                    if (listPassword.size() < 6) {
                        listPassword.add(num);
                        setPassWord();
                    }
                    break;
                case R.id.btn3:
                    num = 3;
                    if (listPassword.size() < 6) {
                        listPassword.add(num);
                        setPassWord();
                    }
                    break;
                case R.id.btn4:
                    num = 4;
                    if (listPassword.size() < 6) {
                        listPassword.add(num);
                        setPassWord();
                    }
                    break;
                case R.id.btn5:
                    num = 5;
                    if (listPassword.size() < 6) {
                        listPassword.add(num);
                        setPassWord();
                    }
                    break;
                case R.id.btn6:
                    num = 6;
                    if (listPassword.size() < 6) {
                        listPassword.add(num);
                        setPassWord();
                    }
                    break;
                case R.id.btn7:
                    num = 7;
                    if (listPassword.size() < 6) {
                        listPassword.add(num);
                        setPassWord();
                    }
                    break;
                case R.id.btn8:
                    num = 8;
                    if (listPassword.size() < 6) {
                        listPassword.add(num);
                        setPassWord();
                    }
                    break;
                case R.id.btn9:
                    num = 9;
                    if (listPassword.size() < 6) {
                        listPassword.add(num);
                        setPassWord();
                    }
                    break;
                case R.id.btn0:
                    num = 0;
                    if (listPassword.size() < 6) {
                        listPassword.add(num);
                        setPassWord();
                    }
                    break;
                // Delete does nothing on an empty list.
                case R.id.btnDel:
                    if (listPassword.size() > 0) {
                        listPassword.remove(listPassword.size() - 1);
                        setPassWord();
                    }
                    break;
            }
        }
    };

    // 刷新密码显示；验证模式下输满6位即校验
    private void setPassWord() {
        // Slot i shows "*" when i is below the count. For example, 3 digits mask slots 0 to 2 and
        // blank slots 3 to 5, and 0 digits blank every slot.
        for (int i = 0; i < teList.size(); i++) {
            if (i <= listPassword.size() - 1) {
                teList.get(i).setText("*");
            } else {
                teList.get(i).setText("");
            }
        }
        // In check mode the comparison fires on the keypress that brings the count to six, without
        // the save button.
        if (type == 1) {
            if (listPassword.size() == 6) {
                String psw = "";
                for (int i = 0; i < listPassword.size(); i++) {
                    psw += listPassword.get(i) + "";
                }
                if (psw.equalsIgnoreCase(SharedPreferencesGetString("aqdl_mm"))) {
                    // The delay here is 200 ms, shorter than the save button's 1000 ms path.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StartActivity(MainActivity.class);
                            finish();
                        }
                    }, 200);
                } else {
                    title.setText("密码错误");
                    title.setTextColor(getResources().getColor(R.color.text_color_red));
                    // The recursive call sees an empty list, so it only blanks the slots and does
                    // not check again.
                    listPassword = new ArrayList<>();
                    setPassWord();
                }
            }
        }
    }
}

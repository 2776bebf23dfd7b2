/*
 * Looks up a user by mobile number and, once found, sends a request to add that user to a house as
 * a family member. A lookup starts from a mobile extra in the launching intent, or from the search
 * box through the header action, the search icon or the keyboard search action. Each of these
 * calls GetUserInfo, whose callback stores the response in HttpString and posts a message to the
 * handler. A successful lookup fills userInfo and the three detail fields and swaps the search
 * header for the detail panel. The confirm button then validates phone and ID card and calls
 * HouseAddFamily, which reads userInfo, so a lookup must have succeeded before confirming.
 */
package com.elredex.zaez.zk.activity.housefragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.rzview.RzImage;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.ValidateUtils;

import java.io.IOException;
import java.text.ParseException;

import okhttp3.Call;

public class AddFamilyEditActivity extends BaseActivity {

    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.imaDelete)
    RzImage imaDelete;
    @BindView(R.id.teName)
    EditText teName;
    @BindView(R.id.tePhone)
    EditText tePhone;
    @BindView(R.id.teSfz)
    EditText teSfz;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.llHead)
    LinearLayout llHead;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.imaSearch)
    RzImage imaSearch;
    /**
     * Profile of the looked-up user, parsed from the lookup response's data field. It is set to
     * null at the start of each lookup and is later read by HouseAddFamily for user_type and id.
     */
    private MyHashMap<String, String> userInfo;

    /**
     * Message codes the network callbacks post to the handler, so each response is processed on
     * the thread that owns the handler.
     */
    private final int GetUserInfo = 100;
    private final int HouseAddFamily = 200;
    /**
     * Filled from the intent extras in onCreate. house_id is sent with the add request, and a
     * non-empty mobile starts a lookup straight away.
     */
    private String house_id = "";
    private String mobile = "";

    /**
     * The Handler(Callback) constructor uses the Looper of the constructing thread, so the view
     * updates in this callback run on the activity's thread rather than on the network callback's
     * thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GetUserInfo:
                    // A status of "1" counts as success; any other status shows the server's msg
                    // field as a toast.
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        userInfo = JsonManage.GetMyMap(JsonManage.GetString(HttpString, "data"));
                        // A null map means the data field held no usable object, so the detail
                        // panel stays hidden.
                        if (userInfo == null) {
                            ShowCenterToastString("未获取到用户信息");
                            return false;
                        }
                        // The header action is hidden and emptied once details are shown, so it is
                        // no longer offered as the search confirm.
                        getTe_function().setVisibility(View.GONE);
                        getTe_function().setText("");
                        llContent.setVisibility(View.VISIBLE);
                        llHead.setVisibility(View.GONE);
                        // Each setText fires that field's TextWatcher, so UpdateViewState
                        // re-evaluates the confirm button after each of the three fields is
                        // filled.
                        teName.setText(userInfo.get("real_name"));
                        teSfz.setText(userInfo.get("idcard"));
                        tePhone.setText(userInfo.get("mobile"));
                    } else {
                        ShowCenterToastString(JsonManage.GetString(HttpString, "msg"));
                    }
                    break;
                case HouseAddFamily:
                    // The server message is shown whatever the status; only status "1" closes the
                    // screen.
                    ShowCenterToastString(JsonManage.GetString(HttpString, "msg"));
                    if (JsonManage.GetString(HttpString, "status").equalsIgnoreCase("1")) {
                        finish();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseSetContentView(R.layout.house_add_family_edit);
        setHeadText("添加家人");
        // Until a lookup succeeds, the header action works as the search confirm.
        getTe_function().setVisibility(View.VISIBLE);
        getTe_function().setText("确认");

        getTe_function().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is ignored without a message. Other input must pass validPhoneNum
                // with mode "0" before a lookup; the icon and keyboard paths below do not run this
                // check.
                if (edSearch.getText().toString().equals("")) {
                    return;
                }
                if (!ValidateUtils.validPhoneNum("0", edSearch.getText().toString())) {
                    ShowCenterToastString("请输入正确的手机号码");
                    return;
                }
                // The keyboard is hidden before the request, so it does not cover the progress
                // message or the result.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                GetUserInfo(edSearch.getText().toString());
            }
        });

        // The detail panel starts hidden and is shown only by a successful lookup.
        llContent.setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        house_id = bundle.getString("house_id", "");
        mobile = bundle.getString("mobile", "");

        // When a mobile was passed in, the search step is skipped and the lookup runs at once.
        if (!mobile.equalsIgnoreCase("")) {
            GetUserInfo(mobile);
        }

        // Confirm starts disabled; only UpdateViewState enables it, once all three detail fields
        // are non-empty.
        btnConfirm.setEnabled(false);
        imaSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edSearch.getText().toString().equals("")) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                GetUserInfo(edSearch.getText().toString());
            }
        });
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the search IME action triggers a lookup. Returning false in every case
                // leaves the event unconsumed, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (edSearch.getText().toString().equals("")) {
                        return false;
                    }
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    }
                    GetUserInfo(edSearch.getText().toString());
                }
                return false;
            }
        });
        imaDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edSearch.setText("");
            }
        });
        // The three watchers each call UpdateViewState after any edit, so the button follows the
        // combined state of name, phone and ID card.
        teName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                UpdateViewState();
            }
        });
        tePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                UpdateViewState();
            }
        });
        teSfz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                UpdateViewState();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ParseException from the ID card check counts as an invalid ID card.
                try {
                    // The phone is checked with mode "2", unlike the lookup's "0", and then the ID
                    // card is checked. The first failure shows a toast and stops before any
                    // request.
                    if (!ValidateUtils.validPhoneNum("2", tePhone.getText().toString())) {
                        ShowCenterToastString("请输入正确的联系电话");
                        return;
                    }
                    if (!ValidateUtils.IDCardValidate(teSfz.getText().toString())) {
                        ShowCenterToastString("请输入正确的身份证号");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    ShowCenterToastString("请输入正确的身份证号");
                    return;
                }
                HouseAddFamily();
            }
        });
    }

    /**
     * Enables confirm only when name, phone and ID card are all non-empty. For example, name "A",
     * phone "" and ID "X" leave it disabled at the second branch.
     */
    private void UpdateViewState() {
        if (teName.getText().toString().equals("")) {
            btnConfirm.setEnabled(false);
        } else if (tePhone.getText().toString().equals("")) {
            btnConfirm.setEnabled(false);
        } else if (teSfz.getText().toString().equals("")) {
            btnConfirm.setEnabled(false);
        } else {
            btnConfirm.setEnabled(true);
        }
    }

    private void HouseAddFamily() {
        // Users whose user_type equals "house_owner", ignoring case, are rejected locally before
        // any request. A missing type defaults to "" and passes.
        if (userInfo.get("user_type", "").equalsIgnoreCase("house_owner")) {
            ShowCenterToastString("不能添加房东");
            return;
        }
        // Only the session's uid and device_id, the house_id extra and the looked-up user's id are
        // sent. Edits made to the name, phone or ID card fields do not reach the server.
        MyHashMap<String, String> params = new MyHashMap<>();
        params.put("uid", ConfigAll.getInstance().uid);
        params.put("device_id", ConfigAll.getInstance().device_id);
        params.put("house_id", house_id);
        params.put("family_id", userInfo.get("id"));
        // Asynchronous post that shows the given progress text; on success the body goes to
        // HttpString and the handler receives HouseAddFamily.
        OkHttpClientUtil.getInstance().postDataAsync(AddFamilyEditActivity.this, "正在添加...", "houser/houseAddFamily.html", params, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                handler.sendEmptyMessage(HouseAddFamily);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    private void GetUserInfo(String mobile) {
        // userInfo is cleared before the request so the previous lookup's profile does not remain
        // while this one is pending or after it fails.
        userInfo = null;
        MyHashMap<String, String> params = new MyHashMap<>();
        params.put("mobile", mobile);
        OkHttpClientUtil.getInstance().postDataAsync(AddFamilyEditActivity.this, "获取用户信息...", "common/getUserInfo.html", params, new OkHttpClientUtil.MyNetCall() {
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
}

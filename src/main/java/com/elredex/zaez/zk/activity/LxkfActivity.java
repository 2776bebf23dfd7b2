/*
 * Shows contact details: on creation it requests common/getKF.html with no parameters, and the
 * success callback stores the body in HttpString and signals handler. The handler returns early if
 * the activity was destroyed. Otherwise it fills in the phone number, appends the fangdong_wxkf
 * value to the existing label and loads the fangdong_wxkf_pic image with Glide. Tapping the number
 * opens the dialer with it.
 */
package com.elredex.zaez.zk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;

import java.io.IOException;

import okhttp3.Call;

public class LxkfActivity extends BaseActivity {

    TextView teMsgZh;
    ImageView qrcode;
    TextView tePhoneNum;

    private final int GetKF = 100;

    private String HttpString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header background uses the tab_normal color, and the title and back icon are tinted
        // white.
        BaseSetContentView(R.layout.activity_lxkf,getResources().getColor(R.color.tab_normal));
        ButterKnife.bind(this);
        setHeadText("联系客服");
        getTeHead().setTextColor(getResources().getColor(R.color.white));
        getImaBack().setColorFilter(getResources().getColor(R.color.white));

        GetKF();

        tePhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+tePhoneNum.getText().toString()));    //uri即为要拨打的电话号码
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    private void GetKF() {
        // Passing null sends the request with no parameters; a failed request changes nothing on
        // screen.
        OkHttpClientUtil.getInstance().postDataAsync("common/getKF.html", null, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                handler.sendEmptyMessage(GetKF);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Skips UI work when the response arrives after the activity was destroyed, where
            // Glide.with on that activity would fail.
            if (isDestroyed()) return false;
            switch (msg.what) {
                case GetKF:
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        // This response keeps its fields under data; a null map ends handling and
                        // leaves the views unchanged.
                        MyHashMap<String, String> datas = JsonManage.GetMyMap(JsonManage.GetString(HttpString, "data"));
                        if (datas==null)
                            return false;

                        tePhoneNum.setText(datas.get("fangdong_tel",""));

                        // append adds to any text the label already holds, so text already in
                        // teMsgZh is kept ahead of the value.
                        teMsgZh.append(datas.get("fangdong_wxkf",""));

                        // empty_data is shown in qrcode until the image at fangdong_wxkf_pic has
                        // loaded.
                        Glide.with(LxkfActivity.this).load(datas.get("fangdong_wxkf_pic","")).placeholder(R.mipmap.empty_data).into(qrcode);
                    } else {
                        MyUtils.ShowToast(JsonManage.GetString(HttpString, "msg"));
                    }
                    break;
            }
            return false;
        }
    });
}

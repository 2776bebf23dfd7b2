/*
 * Shows the user's name and mobile number from ConfigAll.UserInfo and loads the user's QR-code
 * image from the server. onCreate posts the mobile number, and the success callback stores the raw
 * response in HttpString before signalling handler. On the main thread, handler either loads
 * pic_url into qrcode with Glide or toasts the server's msg. A failed request is ignored.
 */
package com.elredex.zaez.zk.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;

import java.io.IOException;

import okhttp3.Call;

public class QrCodeActivity extends com.elredex.zaez.zk.BaseActivity {

    @BindView(R.id.icon)
    RoundedImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phoneNum)
    TextView phoneNum;
    @BindView(R.id.qrcode)
    ImageView qrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.mine_qr_code,getResources().getColor(R.color.white));
        ButterKnife.bind(this);
        setHeadText("二维码名片");

        name.setText(ConfigAll.getInstance().UserInfo.get("real_name"));
        phoneNum.setText("手机号："+ConfigAll.getInstance().UserInfo.get("mobile"));

        MyHashMap<String, String> map = new MyHashMap<>();
        // The request sends ConfigAll.mobile, while the label above reads the mobile entry of
        // UserInfo.
        map.put("mobile", ConfigAll.getInstance().mobile);
        OkHttpClientUtil.getInstance().postDataAsync("common/getUserMa.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                handler.sendEmptyMessage(GetUserMa);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });

    }

    private final int GetUserMa = 100;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case GetUserMa:
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        MyHashMap<String, String> map = JsonManage.GetMyMap(JsonManage.GetString(HttpString, "data"));
                        // A missing data object ends handling here without a toast.
                        if (map == null)
                            return false;
                        // The empty_data image shows until the picture arrives.
                        Glide.with(QrCodeActivity.this).load(map.get("pic_url", "")).placeholder(R.mipmap.empty_data).into(qrcode);
                    } else
                        MyUtils.ShowToast(JsonManage.GetString(HttpString, "msg"));
                    break;
            }
            return false;
        }
    });
}

/*
 * After the face SDK screen finishes a liveness check, it calls onLivenessCompletion with the
 * result and a base64 face picture. On a pass, the uid, name, ID number and picture are posted
 * with a blocking progress dialog. The network callback stores the reply in HttpString and posts a
 * message, so the Handler reads the reply and starts or finishes activities on the main thread.
 */
package com.elredex.zaez.zk.face;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.activity.MainActivity;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * 实名认证第二步：活体检测。Started by RlsbActivity with the extras name and idCard. A passed check
 * sends them with the face picture to common/faceVerify.html, which marks the user verified, and then
 * opens MainActivity; a failed one shows the face SDK's message.
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity {
    /**
     * Message code telling the Handler that the faceVerify reply is in HttpString.
     */
    private final int FaceVerify = 100;
    private String name = "";
    private String idCard = "";
    /**
     * Written on the OkHttp thread just before the message is sent, then read by the Handler on
     * the main thread.
     */
    private String HttpString = "";
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case FaceVerify:
                    // On status "1" this screen is finished so that Back from MainActivity does
                    // not return to the liveness check; any other status shows the server's "msg"
                    // and stays here.
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        startActivity(new Intent(FaceLivenessExpActivity.this, MainActivity.class));
                        finish();
                    } else {
                        MyUtils.ShowToast(JsonManage.GetString(HttpString, "msg"));
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extras, name and idCard stay empty strings and are sent that way.
        if (bundle != null) {
            name = bundle.getString("name", "");
            idCard = bundle.getString("idCard", "");
        }
    }

    @Override
    protected void onLivenessCompletion(boolean success, String message, String faceImageBase64) {
        // A failed check sends nothing and only shows the SDK's message.
        if (!success) {
            MyUtils.ShowToast(message);
            return;
        }
        MyHashMap<String, String> params = new MyHashMap<>();
        params.put("uid", ConfigAll.getInstance().uid);
        params.put("real_name", name);
        params.put("idcard", idCard);
        params.put("img", faceImageBase64);
        // This activity is passed as the context together with loading text, so a non-cancelable
        // "请稍候..." dialog stays up until the reply or a failure arrives.
        OkHttpClientUtil.getInstance().postDataAsync(this, "请稍候...", "common/faceVerify.html", params, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String json) throws IOException {
                HttpString = json;
                handler.sendEmptyMessage(FaceVerify);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }
}

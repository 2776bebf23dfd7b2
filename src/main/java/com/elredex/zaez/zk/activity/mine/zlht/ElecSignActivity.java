/*
 * Lets the user draw a signature for the house given by the house_id extra and uploads it to
 * houser/editHousePact.html. Save first checks that the drawing has a mark. It then encodes the
 * drawing's bitmap with bitmapToBase64 and posts it through EditHousePact. The network callback
 * stores the reply in HttpString and signals the handler, which shows the server's message and
 * closes the screen on success. The getTxtString helper is not called from the code shown here.
 */
package com.elredex.zaez.zk.activity.mine.zlht;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.view.ElecSignatureView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.Call;

/**
 * 电子签名
 */
public class ElecSignActivity extends BaseActivity {
    @BindView(R.id.elecView)
    ElecSignatureView elecView;
    @BindView(R.id.btnClear)
    Button btnClear;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.iv)
    ImageView iv;

    /**
     * Message code for the signature upload reply.
     */
    private final int EditHousePact = 200;

    private String house_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.house_elec_sign, getResources().getColor(R.color.background_default));
        setHeadText("签名");

        // house_id becomes an empty string when the extras have no house_id.
        house_id = getIntent().getExtras().getString("house_id", "");

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elecView.clear();
            }
        });

        btnSave.setOnClickListener(v -> {
            if (elecView.isHasSign()) {
                EditHousePact(bitmapToBase64(elecView.getBitmap()));
            } else {
                ShowCenterToastString("未签名");
            }
        });

        // Back clears the drawing before closing the screen.
        getLlBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elecView.clear();
                finish();
            }
        });
    }

    /**
     * bitmap转为base64
     */
    private static String bitmapToBase64(Bitmap bitmap) {
        // Stays null when bitmap is null or compression throws.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 100, so the signature is uploaded with the least compression
                // loss.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT breaks the output into lines, which EditHousePact removes before
                // sending.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 合同签字
     *
     * @param img 签字图片
     */
    private void EditHousePact(String img) {
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("device_id", ConfigAll.getInstance().device_id);
        map.put("house_id", house_id);
        // Joining the line breaks and adding the data-URI prefix sends the image as one
        // data:image/jpg;base64 string.
        map.put("img", "data:image/jpg;base64," + img.replace("\n", ""));
        OkHttpClientUtil.getInstance().postDataAsync("houser/editHousePact.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                // The reply is stored in HttpString and the empty message only signals the
                // handler, which then reads HttpString.
                HttpString = response;
                handler.sendEmptyMessage(EditHousePact);
            }

            @Override
            public void failed(Call call, IOException e) {
                HttpString = "";
                handler.sendEmptyMessage(EditHousePact);
            }
        });
    }


    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case EditHousePact://合同签字
                    // The server's message (网络连接失败 when the request failed) is shown whatever
                    // the result; the screen only closes when status is "1".
                    ShowCenterToastString(HttpString.isEmpty() ? "网络连接失败" : JsonManage.GetString(HttpString, "msg"));
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        finish();
                    }
                    break;
            }
            return false;
        }
    });


    /**
     * 将assets中image.txt的内容读成字符串
     */
    public static String getTxtString(Context context) {
        // Lines are joined without separators. On an IOException, whatever was read so far is
        // returned, which is empty if the open itself failed.
        StringBuilder result = new StringBuilder();
        try {
            AssetManager am = context.getAssets();//获得该应用的AssetManager
            BufferedReader br = new BufferedReader(new InputStreamReader(am.open("image.txt")));
            String line = null;
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}

/*
 * Loads one help article and shows it once the reply arrives. onCreate binds the three views and
 * starts the POST. The OkHttp callback runs off the main thread, so it only stores the reply in
 * the HttpString field inherited from BaseActivity and posts a message; the Handler then reads
 * that field on the main thread and fills the views. A failed request, or a reply whose status is
 * not "1" or whose data is not a map, leaves the screen empty.
 */
package com.elredex.zaez.zk.activity.servefragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;

import java.io.IOException;

import okhttp3.Call;

/**
 * Shows one help article ("id" from the extras): its title and time, and its HTML content in the
 * WebView.
 */
public class SyglMxActivity extends BaseActivity {
    TextView teTitle;
    TextView teTime;
    WebView webView;
    /**
     * Message code that tells the Handler a reply has been stored in HttpString.
     */
    private final int GetHelpInfo = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.activity_sygl_mx);
        setHeadText("攻略详情");
        teTitle = findViewById(R.id.teTitle);
        teTime = findViewById(R.id.teTime);
        webView = findViewById(R.id.webView);
        // The WebView decodes text as UTF-8 by default, the same encoding the content is loaded
        // with below.
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // The activity must be started with extras, since getExtras() is dereferenced directly; a
        // missing "id" is sent as an empty string.
        GetHelpInfo(getIntent().getExtras().getString("id", ""));
    }

    private void GetHelpInfo(String id) {
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("id", id);
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("user_type", ConfigAll.getInstance().user_type);
        map.put("device_id", ConfigAll.getInstance().device_id);
        // The article id goes with uid, user_type and device_id from ConfigAll as form fields;
        // with no context given, no progress dialog is shown.
        OkHttpClientUtil.getInstance().postDataAsync("article/getHelpInfo.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                handler.sendEmptyMessage(GetHelpInfo);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.what is checked first so other messages sent to this Handler are ignored.
            if (msg.what == GetHelpInfo && JsonManage.GetString(HttpString, "status").equals("1")) {
                MyHashMap<String, String> mapData = JsonManage.GetMyMap(JsonManage.GetString(HttpString, "data"));
                // A reply whose "data" does not parse to a map stops here and leaves the views
                // unchanged.
                if (mapData == null) return false;
                teTitle.setText(mapData.get("title", ""));
                teTime.setText(mapData.get("addtime_txt", ""));
                // The content is an HTML string, not a URL, so it is loaded as data with no base
                // URL and no history entry.
                webView.loadDataWithBaseURL(null, mapData.get("content", ""), "text/html", "utf-8", null);
            }
            return false;
        }
    });
}

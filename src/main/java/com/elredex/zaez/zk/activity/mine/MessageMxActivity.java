/*
 * Shows the content of one message whose id comes in the launching intent's extras, and marks the
 * message read on the server if it was unread. GetInfo parses the response data into messageInfo
 * on the callback and then signals handler. On the main thread, handler puts the content into
 * textView and calls SetYidu when is_view is N. Failures of either request are ignored.
 */
package com.elredex.zaez.zk.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;

import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;

import java.io.IOException;

import okhttp3.Call;

public class MessageMxActivity extends com.elredex.zaez.zk.BaseActivity {

    @BindView(R.id.textView)
    TextView textView;
    /**
     * Written by the network callback and read by the handler; it is cleared before each request,
     * so a null parse result leaves the text untouched.
     */
    private MyHashMap<String, String> messageInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.mine_message_mx);
        setHeadText("消息详情");

        // The intent must carry extras; MessageActivity supplies a Bundle holding id.
        GetInfo(getIntent().getExtras().getString("id", ""));
    }


    private final int GetInfo = 100;//获取消息详情

    /**
     * 获取消息详情
     */
    private void GetInfo(String id) {
        // With an empty id, no request is made and the text stays blank.
        if (id.equals(""))
            return;
        messageInfo = null;
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("id", id);
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("user_type", ConfigAll.getInstance().user_type);
        map.put("device_id", ConfigAll.getInstance().device_id);
        OkHttpClientUtil.getInstance().postDataAsync("msg/getInfo.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                messageInfo = JsonManage.GetMyMap(JsonManage.GetString(response, "data"));
                handler.sendEmptyMessage(GetInfo);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }


    /**
     * 将消息置为已读
     */
    private void SetYidu(String id) {
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("id", id);
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("user_type", ConfigAll.getInstance().user_type);
        map.put("device_id", ConfigAll.getInstance().device_id);
        // The response to the read request is not examined.
        OkHttpClientUtil.getInstance().postDataAsync(this, "msg/setYidu.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {

            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }


    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case GetInfo:
                    if (messageInfo != null) {
                        textView.setText(messageInfo.get("content", ""));//消息内容
                        // Only an explicit N, in any letter case, sends the read request; Y or a
                        // missing value does nothing.
                        if (messageInfo.get("is_view", "").equalsIgnoreCase("N")) {
                            SetYidu(messageInfo.get("id", ""));
                        }
                    }
                    break;
            }
            return false;
        }
    });
}

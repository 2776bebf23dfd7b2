/*
 * Shows one agreement's pages as images, fetched using the house_id passed from the list screen,
 * and offers a sign button when the agreement is unsigned. GetHousePact posts the request; when
 * the status is 1, the success callback stores the URL array in imgUrl and signals the handler.
 * The handler renders every URL as a stacked image page in the WebView and also binds a ListView
 * adapter over the same array. A failure only shows a network-failure toast, and any other status
 * shows nothing.
 */
package com.elredex.zaez.zk.activity.mine.zlht;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyLog;
import com.elredex.zaez.zk.utils.MyUtils;

import java.io.IOException;

import okhttp3.Call;

public class ZlhtMxActivity extends BaseActivity {
    /**
     * Message code that links the request callback to the handler switch.
     */
    private final int GetHousePact = 100;
    private String house_id = "";
    /**
     * Null until a successful reply arrives. The Adapter is attached only after the handler has
     * checked that this array is non-null and non-empty.
     */
    private String[] imgUrl;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case GetHousePact: {
                    // Cache and history are cleared before each load, so the WebView holds only
                    // the freshly built page.
                    webView.clearCache(true);
                    webView.clearHistory();
                    if (imgUrl != null && imgUrl.length > 0) {
                        String AllImg = "";
                        for (int i = 0; i < imgUrl.length; i++) {
                            MyLog.e("imgUrl", "imgUrl:" + imgUrl[i]);
                            // A divider rule goes between images, never before the first one. For
                            // two URLs a and b the result is <p><img a></p>, then a rule, then
                            // <p><img b></p>.
                            if (!AllImg.equals("")) {
                                AllImg += "<HR align=center width=\"100%\" color=#EFEFEF SIZE=10>";
                            }
                            AllImg += "<p>";
                            // Double quotes are stripped and the rest is HTML-escaped, so a URL
                            // cannot end the src attribute early; each image fills the page width.
                            AllImg += "<img src=\"" + TextUtils.htmlEncode(imgUrl[i].replace("\"", "")) + "\" width=\"100%\"  />";
                            AllImg += "</p>";
                        }
                        // The markup is loaded as UTF-8 HTML with no base URL.
                        webView.loadDataWithBaseURL(null, AllImg, "text/html", "utf-8", null);
                        listView.setAdapter(new Adapter());
                    }
                    break;
                }
            }
            return false;
        }
    });

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.teSign)
    TextView teSign;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.house_zlht_mx, getResources().getColor(R.color.white));
        setHeadText("《智安E租房屋租赁合同》");
        webView.getSettings().setJavaScriptEnabled(true);
        // Network images start out blocked and are unblocked further down, after the other
        // settings are applied; the later call wins.
        webView.getSettings().setBlockNetworkImage(true);
        //设置是否显示缩放按钮，默认false
        webView.getSettings().setBuiltInZoomControls(true);
        //设置自动显示或隐藏缩放控件(用户可以手动点左右箭头手动缩放)
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(0);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false keeps link navigation inside this WebView instead of handing it
                // to another app.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // This second layout setting replaces the NARROW_COLUMNS one just above it.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setBlockNetworkImage(false);
        // The extras are required: getExtras returns null when the screen is opened without a
        // bundle, and the next line would then throw.
        Bundle bundle = getIntent().getExtras();
        house_id = bundle.getString("house_id", "");
        // The sign button appears only when is_agree is N, in any letter case; any other value,
        // including a missing one, hides it.
        if (bundle.getString("is_agree", "").equalsIgnoreCase("N")) {
            teSign.setVisibility(View.VISIBLE);
        } else {
            teSign.setVisibility(View.GONE);
        }
        // 签字
        teSign.setOnClickListener(view -> {
            Bundle bundle1 = new Bundle();
            bundle1.putString("house_id", house_id);
            StartActivity(ElecSignActivity.class, bundle1);
            // This screen closes after opening the signing screen, so going back skips it, and the
            // list screen reloads on resume.
            finish();
        });
        // 获取租户合同详情
        GetHousePact();
    }

    /**
     * 获取租户合同详情
     */
    private void GetHousePact() {
        MyHashMap<String, String> params = new MyHashMap<>();
        params.put("uid", ConfigAll.getInstance().uid);
        params.put("house_id", house_id);
        params.put("device_id", ConfigAll.getInstance().device_id);
        OkHttpClientUtil.getInstance().postDataAsync("houser/getHousePactInfo.html", params, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                // Any status other than 1 is ignored, which leaves the page blank with no message.
                if (JsonManage.GetString(response, "status").equals("1")) {
                    imgUrl = JsonManage.GetArray(JsonManage.GetString(response, "data"));
                    handler.sendEmptyMessage(GetHousePact);
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                // The toast is posted through the handler so that it runs on the main thread.
                handler.post(() -> MyUtils.ShowToast("网络连接失败"));
            }
        });
    }

    class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The adapter is attached only after imgUrl is confirmed non-empty, so the count is at
            // least 1.
            return imgUrl.length;
        }

        @Override
        public Object getItem(int position) {
            return imgUrl[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(ZlhtMxActivity.this, R.layout.mine_zlht_mx_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Glide loads the same quote-stripped URL that the HTML page uses, showing the
            // placeholder until the image arrives.
            Glide.with(ZlhtMxActivity.this)
                    .load(imgUrl[position].replace("\"", ""))
                    .placeholder(R.mipmap.empty_data)
                    .into(holder.imageView);
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.imageView)
            ImageView imageView;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

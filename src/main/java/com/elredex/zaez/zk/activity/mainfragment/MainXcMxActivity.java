/*
 * Shows one article: it reads the article id from the launching intent and posts it with the
 * user's uid, user type and device id. On a reply with status 1 it fills the title, the banner
 * image and a web view with the article's HTML. The network callback only stores the raw reply in
 * HttpString and sends a message; parsing and all view updates happen in the handler.
 */
package com.elredex.zaez.zk.activity.mainfragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.just.agentweb.AgentWeb;
import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.view.OvalImageView;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

import okhttp3.Call;

public class MainXcMxActivity extends BaseActivity
{
    AgentWeb agentWebView;
    @BindView(R.id.imageView)
    OvalImageView imageView;
    @BindView(R.id.teActivity)
    TextView teActivity;
    @BindView(R.id.webView)
    WebView webView;
    private final int getXuanChuanInfo = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.activity_main_xc_mx);
        setHeadText("资讯详情");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setBlockNetworkImage(false);

        // getExtras() must not be null, so the activity has to be started with extras; when "id"
        // is missing, an empty id is sent.
        getXuanChuanInfo(getIntent().getExtras().getString("id", ""));

    }


    private void getXuanChuanInfo(String id)
    {
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("id", id);
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("user_type", ConfigAll.getInstance().user_type);
        map.put("device_id", ConfigAll.getInstance().device_id);

        OkHttpClientUtil.getInstance().postDataAsync("article/getXuanChuanInfo.html", map, new OkHttpClientUtil.MyNetCall()
        {
            @Override
            public void success(@NotNull Call call, @NotNull String response) throws IOException
            {
                // Only the reply is kept here; the handler reads HttpString when the message
                // arrives. A failed request sends nothing, so the screen keeps just its header.
                HttpString = response;
                handler.sendEmptyMessage(getXuanChuanInfo);
            }

            @Override
            public void failed(@NotNull Call call, @NotNull IOException e)
            {

            }
        });
    }

    private Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            // A message that arrives after the activity is destroyed is dropped, so no view of a
            // finished screen is touched.
            if (isDestroyed()) return false;
            switch (msg.what)
            {
                case getXuanChuanInfo:
                    // Any status other than "1" leaves the title, the image and the page empty.
                    if (JsonManage.GetString(HttpString, "status").equals("1"))
                    {
                        MyHashMap<String, String> mapData = JsonManage.GetMyMap(JsonManage.GetString(HttpString, "data"));
                        teActivity.setText(mapData.get("title", ""));
                        Glide.with(MainXcMxActivity.this).load(mapData.get("banner_url", "")).placeholder(R.mipmap.empty_data).into(imageView);


                        // Curly double quotes and ampersands are removed, and the escaped
                        // sequences \/ and \" become / and " before the HTML is rendered.
                        String content = mapData.get("content", "")
                                .replace("“", "")
                                .replace("”", "")
                                .replaceAll("&", "")
                                .replace("\\/", "/")
                                .replace("\\\"", "\"")
                                .replaceAll("<", "<")
                                .replaceAll(">", ">");
                        // History and cache are cleared before the new HTML is loaded; with a null
                        // base URL, relative links in the content have no site to resolve against.
                        webView.clearHistory();
                        webView.clearCache(true);
                        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);


                    }
                    break;
            }
            return false;
        }
    });

}

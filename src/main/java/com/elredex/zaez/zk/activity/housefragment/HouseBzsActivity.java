/*
 * Shows the rental-house security pledge as a column of images in a WebView. onCreate configures
 * the WebView and then calls GetHousePact, which posts to houseowner/getHouseBaozs.html. The
 * network callback stores the returned URL array in imgUrl and sends GetHouseBaozs to handler.
 * handler then builds an HTML page of those images and loads it on the activity's thread. imgUrl
 * is the only state shared between the callback and the handler.
 */
package com.elredex.zaez.zk.activity.housefragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyLog;

import java.io.IOException;

import butterknife.BindView;
import okhttp3.Call;

/*保证书*/
public class HouseBzsActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;

    private final int GetHouseBaozs=100;
    private String house_id="";
    private String[] imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.house_house_bzs);
        setHeadText("《出租房屋治安责任保证书》");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Returning false lets this WebView follow link navigations itself instead of handing them
        // elsewhere.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // This later call overrides the earlier setBlockNetworkImage(true), so the remote images
        // in the generated page are fetched.
        webView.getSettings().setBlockNetworkImage(false);

        GetHousePact();
    }



    /*获取保证书信息*/
    private void GetHousePact(){
        // Sends no parameters. A failed request, or a status other than "1", is ignored and leaves
        // the WebView blank.
        OkHttpClientUtil.getInstance().postDataAsync("houseowner/getHouseBaozs.html", null, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                if(JsonManage.GetString(response,"status").equals("1")){
                    imgUrl=JsonManage.GetArray(JsonManage.GetString(response,"data"));
                    handler.sendEmptyMessage(GetHouseBaozs);
                }
            }
            @Override
            public void failed(Call call, IOException e) {}
        });
    }


    /**
     * Created as a field on the activity's thread, so messages sent from the network callback are
     * handled there, where the WebView may be touched.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==GetHouseBaozs){
                webView.clearCache(true);
                webView.clearHistory();

                if(imgUrl!=null && imgUrl.length>0){
                    String html="";
                    for(int i=0;i<imgUrl.length;i++){
                        MyLog.e("imgUrl","imgUrl:"+imgUrl[i]);

                        // The rule goes only between images, never before the first: two URLs give
                        // p-img, rule, p-img.
                        if(!html.equals("")){
                            html=html+"<HR align=center width=\"100%\" color=#EFEFEF SIZE=10>";
                        }
                        html=html+"<p>";
                        // Each URL is HTML-escaped so quotes cannot break out of the src
                        // attribute, and a null entry becomes an empty src.
                        html=html+"<img src=\""+ TextUtils.htmlEncode(imgUrl[i] == null ? "" : imgUrl[i])+"\" width=\"100%\"  />";
                        html=html+"</p>";
                    }

                    // With a null base URL, relative image paths have nothing to resolve against,
                    // so only full URLs load.
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                }
            }
            return false;
        }
    });
}

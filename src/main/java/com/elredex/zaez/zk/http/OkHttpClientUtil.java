/*
 * Every request goes through one shared OkHttpClient as a form POST to the base address plus a
 * path. A call encodes the parameters, may show a progress dialog bound to an activity, and then
 * enqueues the request. OkHttp's callback closes the dialog first, reports non-2xx replies through
 * failed, and catches status "-1" to restart at the login screen before the caller sees anything.
 * loadingCount and isLoading are static and shared by all requests that show a dialog.
 */
package com.elredex.zaez.zk.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.elredex.zaez.zk.MyApplication;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.LoginActivity;
import com.elredex.zaez.zk.utils.MyHashMap;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Posts form parameters to the backend. Callbacks run on OkHttp's thread, so callers hand the
 * result to their own Handler.
 */
public class OkHttpClientUtil {

    /**
     * For a given request at most one method runs; for a status "-1" reply neither does, because
     * the login screen is opened instead.
     */
    public interface MyNetCall {
        void success(Call call, String response) throws IOException;

        void failed(Call call, IOException e);
    }

    //有带进度框的请求正在进行
    public static boolean isLoading = false;
    //接口根地址 为null时读取 R.string.base_url (测试可改)
    public static String baseUrl = null;

    private static OkHttpClientUtil instance;
    /**
     * Counts dialog-showing requests that are still in flight; it is atomic because it is
     * incremented on the caller's thread and decremented on OkHttp's.
     */
    private static final AtomicInteger loadingCount = new AtomicInteger();
    private final OkHttpClient client;

    private OkHttpClientUtil() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
        // BODY level logs the headers and full bodies of every request and reply through
        // HttpLogger.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        client = new OkHttpClient.Builder().addInterceptor(logging).build();
    }

    public static synchronized OkHttpClientUtil getInstance() {
        if (instance == null) {
            instance = new OkHttpClientUtil();
        }
        return instance;
    }

    //异步POST 无进度框
    public void postDataAsync(String url, MyHashMap<String, String> params, MyNetCall netCall) {
        postDataAsync(null, null, url, params, netCall);
    }

    //异步POST 无进度框
    public void postDataAsync(Context context, String url, MyHashMap<String, String> params, MyNetCall netCall) {
        postDataAsync(context, null, url, params, netCall);
    }

    //异步POST 请求期间显示带loadingText的进度框
    public void postDataAsync(Context context, String loadingText, String url, MyHashMap<String, String> params, final MyNetCall netCall) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                // A missing or null value is sent as an empty field.
                form.add(key, params.get(key, ""));
            }
        }
        Request request = new Request.Builder()
                .url((baseUrl != null ? baseUrl : MyApplication.getContext().getString(R.string.base_url)) + url)
                .post(form.build())
                .build();

        // A dialog needs both loading text and an Activity; the shorter overloads pass null text,
        // so they never show one, even when they are given a context.
        final Activity activity = loadingText != null && context instanceof Activity ? (Activity) context : null;
        // A one-element array lets the UI-thread lambdas set the dialog after this method has
        // returned and lets hideLoading read it later.
        final ProgressDialog[] dialog = new ProgressDialog[1];
        showLoading(activity, dialog, loadingText);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading(activity, dialog);
                netCall.failed(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Hidden before either outcome, so each showLoading is matched by exactly one
                // decrement.
                hideLoading(activity, dialog);
                String body;
                try {
                    // Any non-2xx reply becomes a failure with a message such as "HTTP 500"; the
                    // body is not read.
                    if (!response.isSuccessful()) {
                        netCall.failed(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // string() reads the whole body into memory; the finally block closes the
                    // response on every path, including the early return.
                    body = response.body().string();
                } finally {
                    response.close();
                }
                // Status "-1": this account has since logged in on another device.
                if ("-1".equals(JsonManage.GetString(body, "status"))) {
                    Intent intent = new Intent(MyApplication.getContext(), LoginActivity.class);
                    intent.putExtra("change", "1");
                    // NEW_TASK is needed to start an activity from the application context, and
                    // CLEAR_TASK leaves the login screen as the only one in the new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    MyApplication.getContext().startActivity(intent);
                    return;
                }
                // Runs on OkHttp's thread, so callers must move to the main thread before touching
                // views.
                netCall.success(call, body);
            }
        });
    }

    //在主线程显示进度框
    private void showLoading(final Activity activity, final ProgressDialog[] dialog, final String loadingText) {
        if (activity == null) {
            return;
        }
        // isLoading stays true while any dialog request is pending: two overlapping requests raise
        // the counter to 1 and then 2, the first reply brings it back to 1 (still true), and the
        // second to 0.
        isLoading = loadingCount.incrementAndGet() > 0;
        activity.runOnUiThread(() -> {
            // A finishing activity gets no dialog, so dialog[0] stays null and hideLoading later
            // has nothing to dismiss.
            if (!activity.isFinishing()) {
                dialog[0] = new ProgressDialog(activity);
                dialog[0].setMessage(loadingText);
                dialog[0].setCancelable(false);
                dialog[0].show();
            }
        });
    }

    //在主线程关闭进度框
    private void hideLoading(final Activity activity, final ProgressDialog[] dialog) {
        if (activity == null) {
            return;
        }
        isLoading = loadingCount.decrementAndGet() > 0;
        activity.runOnUiThread(() -> {
            // The dialog may never have been created, or it may belong to an activity whose window
            // is already gone.
            if (dialog[0] != null && dialog[0].isShowing() && !activity.isDestroyed()) {
                dialog[0].dismiss();
            }
        });
    }
}

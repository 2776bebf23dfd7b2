/*
 * Shows a share image fetched from the server and, when tapped, saves a copy of it to external
 * storage and asks the media scanner to index it. onCreate posts the request. The network callback
 * stores the reply in the inherited HttpString and posts GetShare to handler, which parses the
 * JSON into shareInfo and loads the image into imageView with Glide. Taps on llContent are ignored
 * until shareInfo is set. After that, write and then read storage permission are checked in turn
 * before Save. Save downloads and copies the file on a worker thread and posts 1111 so the toast
 * shows through handler.
 */
package com.elredex.zaez.zk.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

import butterknife.BindView;
import okhttp3.Call;

public class ShareAppActivity extends BaseActivity {

    /**
     * Message code that separates the server reply from the 1111 "save finished" message inside
     * handler.
     */
    private final int GetShare = 100;
    /**
     * Parsed "data" object of the reply. It stays null until a reply with status "1" arrives, and
     * the click listener uses that as its gate.
     */
    private MyHashMap<String, String> shareInfo;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.llContent)
    LinearLayout llContent;

    /**
     * Fixed target file, so each save overwrites the previous copy.
     */
    private String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZAEZ_SHARE_APP.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.mine_share_app, this.getResources().getColor(R.color.white));
        setHeadText("分享APP");

        //请求分享APP
        OkHttpClientUtil.getInstance().postDataAsync("common/getShare.html", null, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                handler.sendEmptyMessage(GetShare);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });

        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the reply is parsed there is no image URL to save.
                if (shareInfo == null) return;
                // On API 23 and later, write permission is requested first with code 1. Read is
                // requested with code 2 only once write is held. Below 23 both checks are skipped
                // and the image is saved at once.
                if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(ShareAppActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(ShareAppActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                } else {
                    Save();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The code 1 result chains into the read request if read is still missing, so the two
        // prompts appear one after the other.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(ShareAppActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
            }
        }
        // The code 2 result leads straight to Save.
        if (requestCode == 2) {
            Save();
        }
    }


    /**
     * Works on a new thread because getImagePath blocks until Glide has the file.
     */
    private void Save() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //复制图片至指定路径
                String sourcePath = getImagePath(shareInfo.get("app_share_erweima", ""));
                String targetPath = imagePath;
                copyFile(sourcePath, targetPath);

                // 最后通知图库更新
                Intent scannerIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                scannerIntent.setData(Uri.fromFile(new File(imagePath)));
                sendBroadcast(scannerIntent);
            }
        }).start();

    }


    /**
     * Blocks on Glide's future until the original-size image is in its disk cache, then returns
     * that file's absolute path. It returns null if the wait is interrupted or the load fails.
     * Glide's get must not be called on the main thread, which is why Save runs this on its own
     * thread.
     */
    private String getImagePath(String url) {
        String path = null;

        FutureTarget<File> futureTarget =
                Glide.with(this)
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        try {
            path = futureTarget.get().getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Copies oldPath to newPath in 1444-byte chunks when the source exists, then posts 1111 to
     * handler so the toast is shown from its callback.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int byteRead = 0;
            int byteSum = 0;
            File oldFile = new File(oldPath);
            if (oldFile.exists()) {
                // 判断文件是否存在
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                // read returns how many bytes it filled, so only that many are written, and -1
                // ends the loop. Example: a 3000-byte file is copied as 1444, 1444 and 112 bytes.
                while ((byteRead = inStream.read(buffer)) != -1) {
                    // 字节数 文件大小
                    byteSum += byteRead;
                    System.out.println(byteSum);
                    fs.write(buffer, 0, byteRead);
                }
                inStream.close();
                fs.close();
            }
            handler.sendEmptyMessage(1111);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built as a field, so it is tied to the looper of the thread that creates the activity, and
     * its callbacks may touch views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GetShare:
                    // Only status "1" counts as success. Any other status toasts the server's
                    // "msg" text.
                    if (JsonManage.GetString(HttpString, "status").equals("1")) {
                        shareInfo = JsonManage.GetMyMap(JsonManage.GetString(HttpString, "data"));
                        if (shareInfo == null) {
                            return false;
                        }
                        // The placeholder shows while Glide loads the image from the same URL that
                        // Save later downloads.
                        Glide.with(ShareAppActivity.this).load(shareInfo.get("app_share_erweima", "")).placeholder(R.mipmap.empty_data).into(imageView);
                    } else {
                        MyUtils.ShowToast(JsonManage.GetString(HttpString, "msg"));
                    }
                    break;
                case 1111:
                    ShowCenterToastString("图片已保存");
                    break;
            }
            return false;
        }
    });
}

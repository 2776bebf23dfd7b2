/*
 * Runs an in-app upgrade. A notice dialog offers the download, a worker thread fetches the APK
 * into a fixed folder on external storage, and an install intent then opens the saved file.
 * checkUpdateInfo sets the URL and starts the flow. The download button goes on only when both
 * storage permissions are granted; otherwise it asks for the missing one and the user must tap
 * again. The worker shares progress, progressInfo and interceptFlag with mHandler and reports
 * through its messages, so view updates, installing and cleanup all run on the handler's thread.
 */
package com.elredex.zaez.zk.http;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.utils.MyUtils;
import com.elredex.zaez.zk.view.BottomDialogView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UpdateManager {
        /* 下载中 */
        private static final int DOWN_UPDATE = 1;
        /* 下载结束 */
        private static final int DOWN_OVER = 2;
        /* 下载失败 */
        private static final int DOWN_FAIL = 3;
        private String updateMsg = "有最新的软件包，请下载！";
        /* APK下载路经 */
        private String apkUrl = "http://10.10.0.107:8081/RunExe/ZAEZ.apk";
        /* 下载保存路经 */
        private static final String savePath= "/sdcard/UpdateZAEZ/";
        /* 下载保存文件名 */
        private static final String saveFileName = savePath+"ZAEZ.apk";
        /* 下载对话框 */
        private Dialog downloadDialog;
        /* 进度条 */
        private ProgressBar mProgress;
        /**
         * Percent of the reported content length received so far. The download thread writes it
         * and the handler reads it on DOWN_UPDATE.
         */
        private int progress;
        private Thread downLoadThread;
        /* 上下文 */
        private Context mContext;

        /**
         * The context must be an Activity whenever a permission request can happen, because
         * showNoticeDialog casts it to one.
         */
        public UpdateManager(Context context) {
                this.mContext = context;
        }

        /**
         * Text such as 0.5M/2.0M, built by the download thread; the handler splits it at the slash
         * into the received and total labels.
         */
        private String progressInfo="";
        private BottomDialogView noticeDialog;
        /**
         * Stores the URL that the download thread will read, then shows the notice. A later call
         * replaces the URL for the next download.
         */
        public void checkUpdateInfo(String apkUrl) {
                this.apkUrl=apkUrl;
                showNoticeDialog();
        }
    private TextView textProgress;
    private TextView textPercent;
    private TextView teCount;

        /**
         * 显示软件更新对话框
         */
        private void showNoticeDialog() {
                int totalWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                BottomDialogView.Builder builder=new BottomDialogView.Builder(mContext);
                    View view = View.inflate(mContext, R.layout.message_dialog, null);
                    TextView tvTitle=view.findViewById(R.id.te_title);
                    TextView tvMes=view.findViewById(R.id.te_message);
                    ImageView imTitle=view.findViewById(R.id.te_img_title);
                    Button btnCancel= view.findViewById(R.id.btn_cancel);
                    Button btnOk= view.findViewById(R.id.btn_do);
                    btnOk.setText("下载");
                    // The text title is hidden and the tinted logo image takes its place as the
                    // header.
                    tvTitle.setVisibility(View.GONE);
                    tvTitle.setText("有新的安装包");
                    imTitle.setImageResource(R.mipmap.ima_logo);
                    imTitle.setVisibility(View.VISIBLE);
                    imTitle.setColorFilter(mContext.getResources().getColor(R.color.blue2));
                    tvMes.setText("版本更新");

                // The dialog is 90% of the screen width in pixels, for example (int)(1080*0.9) =
                // 972 on a display 1080 pixels wide.
                noticeDialog=builder.view(view).WindowMode(builder.MODE_WAPPCONTENT).GravityMode(builder.GRAVITY_CENTER).WindowWidth((int)(totalWidth*0.9)).build();
                noticeDialog.show();
                // With Cancel hidden, Download is the only button on the dialog.
                btnCancel.setVisibility(View.GONE);
                btnCancel.setOnClickListener((View v)-> noticeDialog.dismiss());
                btnOk.setOnClickListener((View v)->
                {
                    // Read permission is checked before write. Each tap requests at most one
                    // missing permission with request code 100 and leaves the notice open, so the
                    // download starts only on a tap made after both are granted.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    } else if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    } else {
                        showDownloadDialog();
                        noticeDialog.dismiss();
                    }
                });
        }

        /**
         * 显示软件下载对话框
         */
        private void showDownloadDialog() {
                // 构造软件下载对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // This title is cleared on the next line, so the dialog shows only the progress
                // layout.
                builder.setTitle("软件版本更新");
                // 给下载对话框增加进度条
                builder.setTitle(null);
                View v = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
                mProgress = v.findViewById(R.id.progress);
                textProgress=v.findViewById(R.id.textProgress);
                teCount=v.findViewById(R.id.teCount);
                textPercent=v.findViewById(R.id.textPercent);
                // Both labels show 0 M until the first DOWN_UPDATE message arrives.
                textProgress.setText("0 M");
                teCount.setText("0 M");
                builder.setView(v);
                // Because the dialog cannot be cancelled, it stays up until the handler closes it
                // on finish or failure.
                builder.setCancelable(false);
                downloadDialog = builder.create();
                downloadDialog.show();
                // 下载文件
                downloadApk();
        }
        /**
         * Rounds to two decimals with DecimalFormat using US symbols, so the separator is always a
         * dot that parseDouble accepts. For example, 3.14159 gives 3.14, and 0.5 formats as .50
         * and parses back to 0.5.
         */
        public double Dec1(double value){
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(df.format(value));
        }
        /**
         * 下载apk线程
         */
        private void downloadApk() {
                // The network and file work run on this thread so they do not block the dialog.
                downLoadThread = new Thread(mdownApkRunnable);
                downLoadThread.start();
        }

        /**
         * 下载文件线程
         */
        private Runnable mdownApkRunnable = new Runnable() {
                @Override
                public void run() {
                        try {
                                Log.i("TAG", apkUrl + "**************apkUrl**************");
                                URL url = new URL(apkUrl);

                                HttpURLConnection conn = (HttpURLConnection) url
                                        .openConnection();
                                conn.connect();
                                // The length reported by the server drives both the percent and
                                // the total shown.
                                int length = conn.getContentLength();
                                InputStream ins = conn.getInputStream();
                                File file = new File(savePath);
                                // mkdir creates only the last folder, so its parent must already
                                // exist.
                                if (!file.exists()) {
                                        file.mkdir();
                                }
                                // Any earlier file with this name is overwritten.
                                FileOutputStream fos = new FileOutputStream(new File(saveFileName));
                                int count = 0;
                                byte buf[] = new byte[1024];
                                // Each pass reads up to 1024 bytes, recomputes progress and the
                                // size text, and posts DOWN_UPDATE before writing. A read that
                                // returns zero or less posts DOWN_OVER and ends the loop.
                                do {
                                        int numread = ins.read(buf);
                                        count += numread;
                                        // For example, 524288 of 2097152 bytes gives 25, and
                                        // progressInfo becomes 0.5M/2.0M.
                                        progress = (int) (((float) count / length) * 100);
                                        progressInfo=Dec1(count/1024.0/1024.0)+"M"+"/"+Dec1(length/1024.0/1024.0)+"M";
                                        // 下载进度
                                        mHandler.sendEmptyMessage(DOWN_UPDATE);
                                        if (numread <= 0) {
                                                // 下载完成通知安装
                                                mHandler.sendEmptyMessage(DOWN_OVER);
                                                break;
                                        }
                                        fos.write(buf, 0, numread);
                                } while (!interceptFlag);

                                fos.close();
                                ins.close();

                        } catch (MalformedURLException e) {
                                e.printStackTrace();
                                // Both kinds of failure post DOWN_FAIL, which closes the dialog,
                                // deletes the partial file and shows a toast.
                                mHandler.sendEmptyMessage(DOWN_FAIL);
                        } catch (IOException e) {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(DOWN_FAIL);
                        }
                }
        };

        /**
         * 安装APK文件
         */
        private void installApk() {
                // The progress dialog is closed first. If the saved file is missing, the method
                // returns with no message.
                if(downloadDialog!=null) {
                downloadDialog.dismiss();
                }
                File apkfile = new File(saveFileName);
                if (!apkfile.exists()) {
                        return;
                }
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // From Android 7.0 the file is shared through a FileProvider whose authority is
                // the package name plus .fileprovider, so the manifest must declare a provider
                // with that authority. Older versions pass a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //判断版本大于等于7.0
                    String authority = mContext.getPackageName() + ".fileprovider";
                    Uri apkUri = FileProvider.getUriForFile(mContext, authority, apkfile);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                        intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
                }
                mContext.startActivity(intent);
        }


        /**
         * Once true, the download loop ends after the current chunk and DOWN_OVER is not posted.
         */
        private boolean interceptFlag = false;
        /**
         * 进度条与通知UI刷新的handler
         */
        private Handler mHandler = new Handler(new Handler.Callback() {
            // A Handler built without a looper uses the looper of the constructing thread, so this
            // UpdateManager must be created on the UI thread for these view updates to work.
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case DOWN_UPDATE:
                        mProgress.setProgress(progress);
                        textPercent.setText(progress+" %");
                        // progressInfo holds received/total, so sizes[0] and sizes[1] are, for
                        // example, 0.5M and 2.0M.
                        String[] sizes = progressInfo.split("/");
                        textProgress.setText(sizes[0]);
                        teCount.setText(sizes[1]);
                        break;
                    case DOWN_OVER:
                        installApk();
                        break;
                    case DOWN_FAIL:
                        downloadDialog.dismiss();
                        new File(saveFileName).delete();
                        MyUtils.ShowToast("网络连接失败");
                        break;
                    default:
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, and it does
                // nothing by default.
                return false;
            }
        });
}

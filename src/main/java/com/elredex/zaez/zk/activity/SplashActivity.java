/*
 * Runs the splash screen, then decides where the app goes next. onCreate stores the device's
 * Android ID in the ConfigAll singleton and posts the HAND message with a three-second delay; the
 * handler then moves through a small message chain. HAND reads the saved mobile number. If it is
 * empty the chain goes to Login; otherwise GetUserInfo posts a request whose callback stores the
 * body in HttpString and sends the GetUserInfo message. That step fills ConfigAll with the user
 * data and opens the identity, lock-screen, main or login activity. Static helpers turn nested
 * JSON arrays into row maps and format the signing certificate's SHA-1.
 */
package com.elredex.zaez.zk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.DeviceUtils;
import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.mine.aqdl.AqdlSsmmActivity;
import com.elredex.zaez.zk.activity.mine.aqdl.AqdlSzmmActivity;
import com.elredex.zaez.zk.activity.mine.aqdl.AqdlZwmmActivity;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyLog;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    /**
     * Message codes for the handler below; they only need to differ from each other so the switch
     * can tell the three steps apart.
     */
    private final int Login=100;
    private final int HAND=400;
    private final int GetUserInfo=300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        ButterKnife.bind(this);


        // The Android ID is put in ConfigAll before any request is made, so later calls such as
        // the help-list request in SyglActivity can send it as device_id.
        String Deviceid = DeviceUtils.getAndroidID();

        final ConfigAll configAll=ConfigAll.getInstance();
        configAll.setDevice_id(Deviceid);


        // After three seconds HAND starts the login decision; onDestroy clears it if the screen
        // closes first.
        handler.sendEmptyMessageDelayed(HAND,3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message. A delayed HAND or a late
        // GetUserInfo reply therefore cannot start a new activity after this one is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case Login:
                    StartActivity(LoginActivity.class);

                    finish();
                    break;
                case GetUserInfo:
                    // HttpString holds the body of the last user-info reply, written by the
                    // success callback just before it sends this message; only a status of "1"
                    // counts as a valid user.
                    if(JsonManage.GetString(HttpString,"status").equals("1"))
                    {
                        MyHashMap<String,String> myHashMap= JsonManage.GetMyMap(JsonManage.GetString(HttpString,"data"));
                        ConfigAll.getInstance().setUserInfo(myHashMap);
                        ConfigAll.getInstance().setUid(myHashMap.get("id"));
                        ConfigAll.getInstance().setMobile(myHashMap.get("mobile"));
                        // The uid is also saved to preferences, and the ConfigAll uid set just
                        // above is read again when the lock type is looked up below.
                        SharedPreferenceCommitString("uid",myHashMap.get("id"));

                        // The get with a "" default means a reply without renzhen_status skips
                        // this branch and goes on to the lock-type check.
                        if(myHashMap.get("renzhen_status","").equalsIgnoreCase("N"))
                        {
                            StartActivity(SmrzActivity.class);
                            finish();
                            return false;
                        }

                        // The lock type is stored per user, for example uid 42 reads the key
                        // "aqdl_type_42". A value that matches none of the three types, such as an
                        // empty one, leads to MainActivity.
                        String aqdl_type = SharedPreferencesGetString("aqdl_type_"+ConfigAll.getInstance().uid);
                        if(aqdl_type.equalsIgnoreCase("ssmm")){
                            Bundle bundle = new Bundle();
                            // Each lock-screen activity receives action 1 in its extras.
                            bundle.putInt("action",1);
                            StartActivity(AqdlSsmmActivity.class,bundle);
                            finish();
                        }else if(aqdl_type.equalsIgnoreCase("szmm")){
                            Bundle bundle = new Bundle();
                            bundle.putInt("action",1);
                            StartActivity(AqdlSzmmActivity.class,bundle);
                            finish();
                        }else if(aqdl_type.equalsIgnoreCase("zwmm")){
                            Bundle bundle = new Bundle();
                            bundle.putInt("action",1);
                            StartActivity(AqdlZwmmActivity.class,bundle);
                            finish();
                        }else{
                            StartActivity(MainActivity.class);
                            finish();
                        }
                    }else{
                        // Any status other than "1" sends the user back to log in.
                        StartActivity(LoginActivity.class);
                        finish();
                    }
                    break;

                case HAND:
                    // The stored mobile is copied into ConfigAll even when empty, because
                    // GetUserInfo sends ConfigAll's mobile, not this local.
                    String mobile= SharedPreferencesGetString("mobile");
                    ConfigAll.getInstance().setMobile(mobile);
                    if(!mobile.equalsIgnoreCase(""))
                    {
                        GetUserInfo();
                    }else{
                        handler.sendEmptyMessage(Login);
                    }

                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Turns a JSON array of arrays of objects into a list of row lists, with each object's keys
     * mapped to string values. Inner arrays that are empty are skipped, so the outer index of the
     * result can differ from the input. A JSONException stops parsing and returns the rows built
     * so far.
     */
    public static ArrayList<ArrayList<MyHashMap<String,String>>> TestFun(String json)
    {
        ArrayList<ArrayList<MyHashMap<String,String>>> DataTemp=new ArrayList<>();

        try {

            JSONArray jsonArray=new JSONArray(json);

            if(jsonArray.length()>0)
            {
                for (int i=0;i<jsonArray.length();i++)//拿到大下标
                {
                    JSONArray array=jsonArray.getJSONArray(i);
                    if(array!=null&&array.length()>0)
                    {
                        ArrayList<MyHashMap<String,String>> rows=new ArrayList<>();
                        for (int j=0;j<array.length();j++)
                        {
                            org.json.JSONObject jsonObject=array.getJSONObject(j);
                            MyHashMap<String,String> row=new MyHashMap<>();
                            Iterator<String> keys=jsonObject.keys();
                            while (keys.hasNext())
                            {
                                String key=keys.next();
                                // Each value is trimmed and each double quote is escaped, so a
                                // value of ` a"b ` is stored as `a\"b`.
                                String value=jsonObject.getString(key).trim().replace("\"","\\\"");
                                row.put(key,value);
                            }
                            rows.add(row);
                        }
                        DataTemp.add(rows);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return DataTemp;

    }


    /**
     * Posts the saved mobile to the user-info endpoint and always follows up with the GetUserInfo
     * message, whether the call succeeds or fails.
     */
    private void GetUserInfo()
    {
        MyHashMap<String,String> params=new MyHashMap<>();
        params.put("mobile",ConfigAll.getInstance().mobile);


        OkHttpClientUtil.getInstance().postDataAsync(this,"获取用户信息...","common/getUserInfo.html", params, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String data) throws IOException {
                HttpString=data;
                MyLog.e("getUserInfo","getUserInfo:"+data);
                handler.sendEmptyMessage(GetUserInfo);
            }

            @Override
            public void failed(Call call, IOException e) {
                // The failure path leaves HttpString unchanged before the handler reads it.
                handler.sendEmptyMessage(GetUserInfo);
            }
        });
    }

    /**
     * Scales a drawable to the screen width, keeping its aspect ratio. When the view is about to
     * draw, it crops the bitmap vertically around its centre to the view's measured height and
     * uses the result as the view's background.
     */
    private void scaleImage(final Activity activity, final View view, int drawableResId) {

        Point point = new Point();
        Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
        display.getSize(point);


        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawableResId);
        if (bitmap == null) {
            return;
        }
        int bmpHeight = bitmap.getHeight();
        int bmpWidth = bitmap.getWidth();
        // The height keeps the aspect ratio at screen width, for example a 1080×1920 bitmap on a
        // 720-pixel-wide screen gives 1920×720/1080 = 1280.
        float drawableRatio = bmpHeight * point.x * 1.0f / bmpWidth;



        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, point.x, Math.round(drawableRatio), false);

        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Once the scaled bitmap has been recycled by an earlier pass, later pre-draw
                // calls do nothing and let drawing go on.
                if (scaledBitmap.isRecycled()) {
                    return true;
                }
                int viewHeight = view.getMeasuredHeight();
                // The top offset is half the extra height, for example (1280 − 1000) / 2 = 140,
                // which keeps 1280 − 280 = 1000 rows from the middle.
                int scaledBitmapHalfHeight = (scaledBitmap.getHeight() - viewHeight) / 2;
                Bitmap continuedBitmap = Bitmap.createBitmap(scaledBitmap, 0, scaledBitmapHalfHeight,
                        scaledBitmap.getWidth(), scaledBitmap.getHeight() - scaledBitmapHalfHeight * 2);
                // The scaled bitmap is recycled only when the crop produced a different bitmap, so
                // the one set as background is never recycled.
                if (!continuedBitmap.equals(scaledBitmap)) {
                    scaledBitmap.recycle();
                    System.gc();
                }
                view.setBackgroundDrawable(new BitmapDrawable(SplashActivity.this.getResources(), continuedBitmap));

                return true;
            }
        });
    }









    /**
     * Returns the SHA-1 of the app's first signing certificate as uppercase hex byte pairs joined
     * by colons, or null when the package or the algorithm cannot be found.
     */
    public static String sHA1(Context context){
        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF gives a value from 0 to 255, so a byte of 0x0A becomes "A" and
                // is padded to "0A" on the next line.
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1) hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the trailing colon, so a 20-byte digest gives 59 characters.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }


}

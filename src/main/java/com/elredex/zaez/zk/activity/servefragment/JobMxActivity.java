/*
 * Shows one job's details and the company's location on an embedded AMap 2D map, and offers routes
 * in an external map app. onCreate posts the job id from the intent; the network callback stores
 * the reply in HttpString and sends message 100 to the handler, which parses it on the UI thread,
 * fills the text views and keeps the record in jobInfo. The marker is drawn there if coarse
 * location is already granted, or else in onRequestPermissionsResult once the user grants it.
 * Tapping the map opens a chooser that launches the external app, and the lifecycle overrides
 * forward each event to the MapView.
 */
package com.elredex.zaez.zk.activity.servefragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyLog;
import com.elredex.zaez.zk.view.BottomDialogView;

import java.io.IOException;

import okhttp3.Call;

public class JobMxActivity extends BaseActivity {
    @BindView(R.id.teJobName)
    TextView teJobName;
    @BindView(R.id.teSalary)
    TextView teSalary;
    @BindView(R.id.area_info)
    TextView areaInfo;
    @BindView(R.id.jingyan)
    TextView jingyan;
    @BindView(R.id.xueli)
    TextView xueli;
    @BindView(R.id.tePersonName)
    TextView tePersonName;
    @BindView(R.id.teZw)
    TextView teZw;
    @BindView(R.id.teDesc)
    TextView teDesc;
    @BindView(R.id.tePhoneNum)
    TextView tePhoneNum;
    @BindView(R.id.teCompany)
    TextView teCompany;
    @BindView(R.id.teCompanyType)
    TextView teCompanyType;
    @BindView(R.id.mapView)
    MapView mapView;

    /**
     * Both the success and the failure callback send this code, so the handler runs once for every
     * request.
     */
    private final int GetJobInfo=100;

    /**
     * Parsed "data" object of the job reply; it is null until a successful reply arrives, so the
     * permission callback checks it before drawing.
     */
    private MyHashMap<String,String> jobInfo;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

         // Code 100 matches the request made in the handler. Only the first result is checked
         // because only one permission is asked for.
         if(requestCode==100){
             if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                 if(jobInfo==null)return;
                 // company_point stores longitude first: "116.40,39.90" splits into
                 // split[0]=116.40 and split[1]=39.90, giving LatLng(39.90, 116.40). Points
                 // without a comma are skipped.
                 String point = jobInfo.get("company_point", "");
                 if (!point.equals("") && point.contains(",")) {
                     String[] split = point.split(",");
                     AMap aMap = mapView.getMap();
                     LatLng jobLatLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                     // The camera first centres on the job at zoom 11. zoomTo(19) then changes
                     // only the level, so the map ends centred on the marker at zoom 19.
                     aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(jobLatLng, 11));
                     MarkerOptions markerOption = new MarkerOptions();
                     markerOption.position(jobLatLng);
                     aMap.addMarker(markerOption);
                     aMap.moveCamera(CameraUpdateFactory.zoomTo(19));


                     // Any tap on the map opens the navigation chooser, not only a tap on the
                     // marker.
                     aMap.setOnMapClickListener(new AMap.OnMapClickListener(){

                         @Override
                         public void onMapClick(LatLng latLng) {
                             MyLog.e("Marker","onMarkerClick");
                             ShowSelectDialog();
                         }
                     });


                 }


             } else {
                 ShowCenterToastString("获取定位权限失败");
             }
         }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.activity_job_mx, getResources().getColor(R.color.white));
        setHeadText("");
        // The MapView must get onCreate with the saved state before its map is used. The overrides
        // at the end keep forwarding the later lifecycle events.
        mapView.onCreate(savedInstanceState);
        // getExtras() is not null-checked, so the activity must be started with extras. A missing
        // or empty "id" makes GetJobInfo return without a request, and the screen stays empty.
        GetJobInfo(getIntent().getExtras().getString("id", ""));
    }

    /**
     * Builds a bottom sheet from the select_map layout with two map-app choices and a cancel
     * button. Each choice dismisses the dialog and passes lat and lon, swapped back from the
     * stored lon,lat order, plus the company name to the matching opener.
     */
    private void ShowSelectDialog() {



        // The point is split when the dialog opens, and both click handlers reuse this array. This
        // method is reached only through the map listener, which is set after the point was
        // checked for a comma.
        final String[] split = jobInfo.get("company_point", "").split(",");
        BottomDialogView.Builder builder = new BottomDialogView.Builder(this);
        View view = View.inflate(this, R.layout.select_map, null);
        TextView baiduMap = view.findViewById(R.id.baiduMap);
        TextView gaodeMap = view.findViewById(R.id.gaodeMap);
        TextView cancel = view.findViewById(R.id.cancel);

        final BottomDialogView dialog = builder.view(view)
                .WindowMode(builder.MODE_WAPPCONTENT)
                .AnimationStyle(builder.STYLE_BOTTOM)
                .build();
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        baiduMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                openBaiduMap(Double.parseDouble(split[1]),Double.parseDouble(split[0]),jobInfo.get("company_name",""));
            }
        });
        gaodeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openGaoDeMap(Double.parseDouble(split[1]),Double.parseDouble(split[0]),jobInfo.get("company_name",""));
            }
        });
    }


    /**
     * Starts a route in the app with package com.autonavi.minimap, or shows a toast when that app
     * is not installed. setPackage ties the intent to that package. The destination name is
     * URI-encoded so that spaces or symbols in the company name can't break the query string.
     */
    private void openGaoDeMap(double lat,double lon,String name) {
        if (checkMapAppsIsExist(this, "com.autonavi.minimap")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory("android.intent.category.DEFAULT");
            String uriString = "androidamap://route?" +
                    "sourceApplication=2131623997" +
                    "&sname=我的位置" +
                    "&dlat=" + lat +
                    "&dlon=" + lon +
                    "&dname=" + Uri.encode(name) +
                    "&t=0&dev=0&m=0&t=1";
            intent.setData(Uri.parse(uriString));
            startActivity(intent);
        } else {
            ShowCenterToastString("高德地图未安装");
        }

    }

    /**
     * Asks the app with package com.baidu.BaiduMap for driving directions to lat,lon, labelled
     * with the encoded company name. Without that app it only shows a toast.
     */
    private void openBaiduMap(double lat,double lon,String name){
        if (checkMapAppsIsExist(this, "com.baidu.BaiduMap")) {
            //驾车导航模式
            Uri intentUri = Uri.parse("baidumap://map/direction?destination=" +
                    "latlng:" + lat + "," + lon + "|name:" + Uri.encode(name) + "&mode=driving");
            Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
            startActivity(intent);
        } else {
            ShowCenterToastString("百度地图未安装");
        }
    }



    // 判断是否安装了指定包名的地图应用
    public boolean checkMapAppsIsExist(Context context, String packagename) {
        // getPackageInfo throws when the package is not installed. The catch leaves packageInfo
        // null, so the method returns false instead of failing.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Posts the id to common/getJobInfo.html asynchronously. Both callbacks only set HttpString
     * and send a message, leaving all view updates to the handler. A failure stores an empty
     * string, which the handler reports as a connection error.
     */
    private void GetJobInfo(String id) {
        if(id.equalsIgnoreCase(""))return;
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("id", id);
        OkHttpClientUtil.getInstance().postDataAsync(this,"common/getJobInfo.html", map,new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                handler.sendEmptyMessage(GetJobInfo);
            }

            @Override
            public void failed(Call call, IOException e) {
                HttpString = "";
                handler.sendEmptyMessage(GetJobInfo);
            }
        });
    }

    /**
     * Created without a Looper argument while the activity is being constructed, so the handler
     * uses the main looper and handleMessage runs on the UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == GetJobInfo) {
                // Only status "1" counts as success. Any other reply falls through to the toast,
                // which shows the server's "msg", or a connection-failure text when the failed
                // callback left HttpString empty.
                if (JsonManage.GetString(HttpString, "status").equals("1")) {

                    jobInfo = JsonManage.GetMyMap(JsonManage.GetString(HttpString, "data"));
                    if (jobInfo == null) return false;
                    teJobName.setText(jobInfo.get("name", ""));
                    teSalary.setText(jobInfo.get("salary", ""));
                    teSalary.setText(jobInfo.get("salary", ""));
                    areaInfo.setText(jobInfo.get("area_info", "")); //工作地点
                    jingyan.setText(jobInfo.get("jingyan", "")); //经验需求
                    xueli.setText(jobInfo.get("xueli", "")); //学历需求
                    tePersonName.setText(jobInfo.get("contact_person", "")); //联系人
                    teZw.setText(jobInfo.get("contact_office", "")); //联系人职位
                    tePhoneNum.setText(jobInfo.get("contact_mobile", "")); //联系人电话
                    teDesc.setText(jobInfo.get("job_desc", "")); //工作内容
                    teCompany.setText(jobInfo.get("company_name", "")); //公司
                    // Industry and headcount share one line joined by a middle dot, for example
                    // "IT·100-499".
                    teCompanyType.setText(jobInfo.get("company_type", "") + "·" + jobInfo.get("company_scale", "")); //行业·人数


                    // The map is drawn here only when coarse location is already granted.
                    // Otherwise the request with code 100 defers drawing to
                    // onRequestPermissionsResult, which repeats these steps using the stored
                    // jobInfo.
                    if (ContextCompat.checkSelfPermission(JobMxActivity.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(JobMxActivity.this,
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                100);

                    } else {
                        String point = jobInfo.get("company_point", "");
                        if (!point.equals("") && point.contains(",")) {
                            String[] split = point.split(",");
                            AMap aMap = mapView.getMap();
                            LatLng jobLatLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(jobLatLng, 11));
                            MarkerOptions markerOption = new MarkerOptions();
                            markerOption.position(jobLatLng);
                            aMap.addMarker(markerOption);
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(19));


                            aMap.setOnMapClickListener(new AMap.OnMapClickListener(){

                                @Override
                                public void onMapClick(LatLng latLng) {
                                    MyLog.e("Marker","onMarkerClick");
                                    ShowSelectDialog();
                                }
                            });


                        }

                    }

                } else {
                    ShowCenterToastString(HttpString.isEmpty() ? "网络连接失败" : JsonManage.GetString(HttpString, "msg"));
                }
            }

            // Returning false lets the Handler fall back to its own handleMessage, which a plain
            // Handler leaves empty.
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards destroy to the MapView, pairing with the onCreate forwarded in this activity's
        // onCreate.
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

}

/*
 * Shows one house's details for the id passed in the intent extra house_id. onCreate styles the
 * header and wires one shared click listener. It then calls GetHouseInfo, which posts uid,
 * device_id and house_id to houseowner/getHouseInfo.html. The network callback stores the raw
 * response in HttpString and signals handler. handler parses the response and fills the text views
 * and button states on the activity's thread. Tapping teZd opens ZdActivity for the same house_id.
 */
package com.elredex.zaez.zk.activity.housefragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.mine.zd.ZdActivity;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;

import java.io.IOException;

import butterknife.BindView;
import okhttp3.Call;

/*房屋详情*/
public class HouseInfoActivity extends BaseActivity {
    private final int GetHouseInfo=100;
    private String house_id="";
    /**
     * Parsed data object of the last successful response, and null until one arrives.
     */
    private MyHashMap<String,String> houseInfo=null;


    @BindView(R.id.teHouseName)
    TextView teHouseName;
    @BindView(R.id.teDz)
    TextView teDz;
    @BindView(R.id.teZd)
    TextView teZd;
    @BindView(R.id.teCzzt)
    TextView teCzzt;
    @BindView(R.id.btnZtzl)
    Button btnZtzl;
    @BindView(R.id.teSysj)
    TextView teSysj;
    @BindView(R.id.btnTzzl)
    Button btnTzzl;
    @BindView(R.id.tePassword)
    TextView tePassword;
    @BindView(R.id.btnXgmm)
    Button btnXgmm;
    @BindView(R.id.teSzt)
    TextView teSzt;
    @BindView(R.id.btnSqaz)
    Button btnSqaz;
    @BindView(R.id.listView)
    ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.activity_house_info, getResources().getColor(R.color.house_info_head));
        setHeadText("房屋详情");
        getTeHead().setTextColor(getResources().getColor(R.color.white));
        getImaBack().setColorFilter(getResources().getColor(R.color.white));

        setImaMxVisibable(true);
        getImaMx().setImageResource(R.mipmap.zaez_add);
        getImaMx().setColorFilter(getResources().getColor(R.color.white));
        getTeMxsl().setVisibility(View.GONE);

        btnZtzl.setOnClickListener(onClickListener);
        btnTzzl.setOnClickListener(onClickListener);
        btnXgmm.setOnClickListener(onClickListener);
        btnSqaz.setOnClickListener(onClickListener);

        teZd.setOnClickListener(onClickListener);

        // getString falls back to an empty id, and for that GetHouseInfo returns without sending a
        // request.
        house_id=this.getIntent().getExtras().getString("house_id","");
        GetHouseInfo(house_id);
    }




    private void GetHouseInfo(String house_id){
        if(house_id.equalsIgnoreCase(""))
            return;

        MyHashMap<String,String> params=new MyHashMap<String,String>();
        params.put("uid", ConfigAll.getInstance().uid);
        params.put("device_id",ConfigAll.getInstance().device_id);
        params.put("house_id",house_id);


        // Passes this activity as the first argument. A failed request is ignored and leaves the
        // screen unfilled.
        OkHttpClientUtil.getInstance().postDataAsync(this,"houseowner/getHouseInfo.html", params, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString=response;
                handler.sendEmptyMessage(GetHouseInfo);
            }
            @Override
            public void failed(Call call, IOException e) {}
        });
    }


    /**
     * Created on the activity's thread, so the view updates below happen there. The response is
     * read from HttpString rather than carried in the message.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==GetHouseInfo){
                if(JsonManage.GetString(HttpString,"status").equals("1")){
                    houseInfo=JsonManage.GetMyMap(JsonManage.GetString(HttpString,"data"));

                    // If the data value does not parse to a map, every view is left as it was.
                    if(houseInfo==null) return false;

                    // All four action buttons start disabled, and only the checks below re-enable
                    // btnSqaz and btnZtzl. btnTzzl and btnXgmm stay disabled after a load.
                    btnZtzl.setEnabled(false);
                    btnTzzl.setEnabled(false);
                    btnXgmm.setEnabled(false);
                    btnSqaz.setEnabled(false);

                    teHouseName.setText(houseInfo.get("address",""));
                    teDz.setText(houseInfo.get("area_info",""));
                    teDz.append(houseInfo.get("xiaoqu_name"));

                    //未装锁且未申请安装
                    if(houseInfo.get("lock_id","").equals("0") && !houseInfo.get("lock_apply","").equalsIgnoreCase("Y")){
                        btnSqaz.setEnabled(true);
                    }

                    //出租状态
                    if(houseInfo.get("status","").equalsIgnoreCase("Y")){
                        teCzzt.setText("已出租");
                        btnZtzl.setEnabled(true);
                    }else if(houseInfo.get("status","").equalsIgnoreCase("N")){
                        teCzzt.setText("未出租");
                    }else if(houseInfo.get("status","").equalsIgnoreCase("S")){
                        teCzzt.setText("暂停租赁");
                    }else if(houseInfo.get("status","").equalsIgnoreCase("T")){
                        teCzzt.setText("退房申请中");
                    }


                    //锁状态
                    if(houseInfo.get("lock_status","").equalsIgnoreCase("Y")){
                        teSzt.setText("已安装");
                    }else if(houseInfo.get("lock_status","").equalsIgnoreCase("N")){
                        teSzt.setText("未安装");
                        btnSqaz.setEnabled(true);
                    }

                    //锁密码
                    String strLockPwd=houseInfo.get("lock_pwd","");
                    // A trimmed value that MyUtils.isNum accepts is masked as six asterisks
                    // whatever its length. Any other text is shown unchanged.
                    if(MyUtils.isNum(strLockPwd.trim())==true)
                        strLockPwd="******";


                    tePassword.setText(strLockPwd);


                }else{
                    // When status is not "1", the server's msg text is shown as a centered toast.
                    ShowCenterToastString(JsonManage.GetString(HttpString,"msg"));
                }
            }
            return false;
        }
    });

    private View.OnClickListener onClickListener=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btnZtzl:{     //暂停租赁
                    break;
                }
                case R.id.btnTzzl:{     //退租租赁
                    break;
                }
                case R.id.btnXgmm:{     //修改密码
                    break;
                }
                case R.id.btnSqaz:{     //申请安锁
                    break;
                }
                // Forwards the current house_id to ZdActivity in a bundle under the same key.
                case R.id.teZd:{
                    Bundle bundle =new Bundle();
                    bundle.putString("house_id",house_id);
                    StartActivity(ZdActivity.class,bundle);
                    break;
                }
            }
        }
    };
}

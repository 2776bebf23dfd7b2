/*
 * Shows one popular attraction's details and lets the user pick a date and adult and child counts
 * before moving on to the order screen. onCreate binds views, sets up the image banner and
 * description WebView, then reads the "id" extra and posts it to common/getTripInfo.html. The
 * network callback stores the body in HttpString and signals the main-thread handler, which fills
 * the texts, banner, description and the per-day list DataActivityDay. The booking button opens
 * ShowDialog, whose grid Adapter, counters and book button all read and write the "selected" flag
 * inside DataActivityDay, so that list is their shared state.
 */
package com.elredex.zaez.zk.activity.mainfragment.lyjd;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.rzview.MyCountView;
import com.elredex.zaez.zk.rzview.RzImage;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyMath;
import com.elredex.zaez.zk.utils.MyUtils;
import com.elredex.zaez.zk.view.BottomDialogView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 热门景点 明细
 */

public class RmjdMxActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.teTitle)
    TextView teTitle;
    @BindView(R.id.teMs)
    TextView teMs;
    @BindView(R.id.teXq)
    TextView teXq;
    @BindView(R.id.teSyxw)
    TextView teSyxw;
    @BindView(R.id.llLjyd)
    LinearLayout llLjyd;
    @BindView(R.id.llLxkf)
    LinearLayout llLxkf;
    @BindView(R.id.imageViewBack)
    RzImage imageViewBack;
    @BindView(R.id.banner_guide_content)
    BGABanner banner_guide_content;
    @BindView(R.id.tePageNum)
    TextView tePageNum;

    /**
     * Message code shared by the network callback and the handler; the success and failure paths
     * both post it.
     */
    private final int GetTripInfo=100;
    /**
     * Trip id from the launching intent, kept so the dialog's book button can pass it on to the
     * order screen.
     */
    private String trip_id="";
    /**
     * Parsed "data" object of the last successful response; null until one arrives and reset to
     * null at each request, which is what the booking button checks before opening the dialog.
     */
    private MyHashMap<String,String>tripInfo=null;
    /**
     * One map per bookable day, with the keys date, price, ertong and selected read here; replaced
     * wholesale when trip info loads and indexed by grid position in the dialog.
     */
    private ArrayList<MyHashMap<String,String>>DataActivityDay=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_rmjd_mx);
        ButterKnife.bind(this);

        // Each banner page is an ImageView loaded by Glide from one URL in the list the handler
        // passes to setData; the placeholder image also serves as the error image.
        banner_guide_content.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(RmjdMxActivity.this)
                        .load(model)
                        .placeholder(R.mipmap.empty_data)
                        .error(R.mipmap.empty_data)
                        .centerCrop()
                        .dontAnimate()
                        .into(itemView);
            }
        });


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条一点空间

        webView.setWebViewClient(new WebViewClient(){//重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 屏幕自适应
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setBlockNetworkImage(false);//解决图片不显示

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llLxkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialer with the number filled in; ACTION_DIAL needs no call
                // permission, as the user still presses call.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:4000000000"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        llLjyd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the trip info has loaded, or while a reload is in flight, are
                // ignored, since the dialog reads stock and days from tripInfo.
                if (tripInfo == null) return;
                ShowDialog();
            }
        });

        // The launching intent must carry extras with a string "id"; getExtras() returns null
        // otherwise and this line throws.
        trip_id=getIntent().getExtras().getString("id");
        GetTripInfo(trip_id);

    }

    /**
     * Clears tripInfo first so the booking button is inert until the new response is parsed. The
     * callback runs off the main thread, so it only stores the body and posts GetTripInfo; all
     * view work happens in the handler.
     */
    private void GetTripInfo(String id){
        tripInfo=null;
        MyHashMap<String,String>prm=new MyHashMap<>();
        prm.put("id",id);

        OkHttpClientUtil.getInstance().postDataAsync("common/getTripInfo.html", prm,
                new OkHttpClientUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String response) throws IOException {
                        HttpString=response;
                        handler.sendEmptyMessage(GetTripInfo);
                    }

                    @Override
                    public void failed(Call call, IOException e) {
                        // Failure posts the same message without touching HttpString; the handler
                        // then parses whatever HttpString holds and only acts when its status is
                        // "1".
                        handler.sendEmptyMessage(GetTripInfo);
                    }
                });
    }


    /**
     * Built in a field initializer while the activity is constructed on the main thread, so it
     * runs on the main looper and may touch views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if(msg.what==GetTripInfo){
                // Everything below runs only when status is "1"; any other status leaves the
                // screen as it is and tripInfo null.
                if(JsonManage.GetString(HttpString,"status").equalsIgnoreCase("1")){
                    tripInfo= JsonManage.GetMyMap(JsonManage.GetString(HttpString,"data"));

                    teTitle.setText(tripInfo.get("name",""));
                    teMs.setText(tripInfo.get("tags",""));
                    teXq.setText(tripInfo.get("instro",""));
                    // Stock drives the booking button: "3" parses to 3.0 > 0 and keeps it yellow
                    // and clickable, while "0" or a missing key greys it and removes the listener
                    // so taps do nothing. The value must parse as a number.
                    teSyxw.setText(tripInfo.get("stock","0"));
                    if(Double.parseDouble(tripInfo.get("stock","0"))>0){
                        llLjyd.setBackgroundColor(getResources().getColor(R.color.zdfl_item_text_yellow));
                    }else{
                        llLjyd.setBackgroundColor(getResources().getColor(R.color.zdfl_item_text_n));
                        llLjyd.setOnClickListener(null);
                    }

                    List<String> imaList = new ArrayList<>();
                    List<String> imaTitleList = new ArrayList<>();
                    // Each banner entry has its double quotes stripped before use as a URL; a
                    // titles list of the same length, all empty, is passed alongside.
                    String[] banner_pic = JsonManage.GetArray(tripInfo.get("banner_pic",""));

                    if(banner_pic!=null&&banner_pic.length>0) {
                        for (int i = 0; i < banner_pic.length; i++) {
                            imaList.add(banner_pic[i].replace("\"", ""));
                            imaTitleList.add("");
                        }
                    }


                    // The counter starts at page one: with 4 images it reads 1/4 and
                    // onPageSelected(2) turns it into 3/4. With no images it reads 1/0.
                    tePageNum.setText(1+"/"+imaList.size());
                    banner_guide_content.setData(imaList, imaTitleList);
                    banner_guide_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            tePageNum.setText((position+1)+"/"+imaList.size());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    // Turns the stored description into displayable HTML: curly quotes and
                    // ampersands are dropped, escaped slashes and quotes are unescaped, newlines
                    // become <br>, and each image tag gets width 100% so pictures fit the screen
                    // width.
                    String trip_desc =tripInfo.get("trip_desc","")
                            .replace("\u201c","")
                            .replace("\u201d","")
                            .replaceAll("&", "")
                            .replace("\\/", "/")
                            .replace("\\\"", "\"")
                            .replaceAll("<", "<")
                            .replaceAll(">", ">")
                            .replaceAll("\\n", "<br>")
                            .replaceAll("<img", "<img width=\"100%\"");
                    // With a null base URL, relative links in the description have nothing to
                    // resolve against.
                    webView.loadDataWithBaseURL(null, trip_desc, "text/html", "utf-8", null);


                    // Replaces the day list that ShowDialog and the Adapter read; a dialog opened
                    // after this sees the new days.
                    DataActivityDay=JsonManage.GetMyArrayMap(tripInfo.get("activity_day",""));



                }
            }


            return false;
        }
    });


    /**
     * Builds a fresh bottom dialog on each call. Every day's selected flag is reset to "0" first,
     * so each opening starts with no date picked and the counters refuse input until one is.
     */
    private void ShowDialog() {

        BottomDialogView.Builder builder=new BottomDialogView.Builder(this);
        @SuppressLint("InflateParams") View view=View.inflate(this,R.layout.main_rmjd_mx_dialog,null);
        final BottomDialogView dialog=builder.view(view)
                .WindowMode(builder.MODE_WAPPCONTENT)
                .AnimationStyle(builder.STYLE_BOTTOM)
                .build();
        dialog.show();

        RzImage imageView=view.findViewById(R.id.imageView);
        TextView teEmpty=view.findViewById(R.id.teEmpty);
        final TextView teCrMoney=view.findViewById(R.id.teCrMoney);
        final TextView teEtMoney=view.findViewById(R.id.teEtMoney);
        GridView gridView=view.findViewById(R.id.gridView);

        final MyCountView countCr=view.findViewById(R.id.countCr);
        final MyCountView countEt=view.findViewById(R.id.countEt);
        final TextView teSyxw_dialog=view.findViewById(R.id.teSyxw_dialog);
        LinearLayout llLjyd_dialog=view.findViewById(R.id.llLjyd_dialog);
        LinearLayout llLxkf_dialog=view.findViewById(R.id.llLxkf_dialog);


        for (int i = 0; i <DataActivityDay.size() ; i++) {
            DataActivityDay.get(i).put("selected","0");
        }
        final Adapter adapter=new Adapter();
        gridView.setAdapter(adapter);
        // Keeps at most one day selected. Tapping an unselected day selects it and zeroes both
        // counters and totals, since prices differ per day; tapping the selected day again keeps
        // it and leaves the counts untouched.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i <DataActivityDay.size() ; i++) {
                    if(i==position){
                        if(DataActivityDay.get(i).get("selected","0").equals("0")){
                            DataActivityDay.get(i).put("selected","1");
                            countCr.setValue(0);
                            countEt.setValue(0);
                            teCrMoney.setText("￥0");
                            teEtMoney.setText("￥0");
                        }
                    }else{
                        DataActivityDay.get(i).put("selected","0");
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Each counter button first finds the selected day's unit price, the adult price from
        // "price" and the child price from "ertong", and refuses with a toast if no day is chosen.
        countCr.imaAdd.setOnClickListener((View v)-> {
            boolean isChecked=false;
            double price=0;
            for (int i = 0; i <DataActivityDay.size() ; i++) {
                if (DataActivityDay.get(i).get("selected","0").equalsIgnoreCase("1")){
                    isChecked=true;
                    price=Double.parseDouble(DataActivityDay.get(i).get("price","0"));
                    break;
                }
            }
            if(!isChecked){
                ShowCenterToastString("请选择日期");
                return;
            }

            int cr_num= Integer.parseInt(countCr.getValue()) +1;
            countCr.setValue(cr_num);
            // Total is unit price times count: price 120 with the count going from 1 to 2 gives
            // MyMath.mul(120, 2) = 240, shown after ￥ in the format doubleTrans returns.
            teCrMoney.setText("￥"+ MyUtils.doubleTrans(""+ MyMath.mul(price,cr_num)));
        });
        countCr.imaSub.setOnClickListener((View v)-> {
            boolean isChecked=false;
            double price=0;
            for (int i = 0; i <DataActivityDay.size() ; i++) {
                if (DataActivityDay.get(i).get("selected","0").equalsIgnoreCase("1")){
                    isChecked=true;
                    price=Double.parseDouble(DataActivityDay.get(i).get("price","0"));
                    break;
                }
            }
            if(!isChecked){
                ShowCenterToastString("请选择日期");
                return;
            }

            int cr_num= Integer.parseInt(countCr.getValue()) ;
            // Counts never go below zero: at 0 the minus button does nothing.
            if(cr_num==0){
                return;
            }
            cr_num=cr_num-1;
            countCr.setValue(cr_num);
            teCrMoney.setText("￥"+ MyUtils.doubleTrans(""+ MyMath.mul(price,cr_num)));
        });

        countEt.imaAdd.setOnClickListener((View v)-> {
            boolean isChecked=false;
            double price=0;
            for (int i = 0; i <DataActivityDay.size() ; i++) {
                if (DataActivityDay.get(i).get("selected","0").equalsIgnoreCase("1")){
                    isChecked=true;
                    price=Double.parseDouble(DataActivityDay.get(i).get("ertong","0"));
                    break;
                }
            }
            if(!isChecked){
                ShowCenterToastString("请选择日期");
                return;
            }

            int et_num= Integer.parseInt(countEt.getValue()) +1;
            countEt.setValue(et_num);
            teEtMoney.setText("￥"+ MyUtils.doubleTrans(""+ MyMath.mul(price,et_num)));
        });
        countEt.imaSub.setOnClickListener((View v)-> {
            boolean isChecked=false;
            double price=0;
            for (int i = 0; i <DataActivityDay.size() ; i++) {
                if (DataActivityDay.get(i).get("selected","0").equalsIgnoreCase("1")){
                    isChecked=true;
                    price=Double.parseDouble(DataActivityDay.get(i).get("ertong","0"));
                    break;
                }
            }
            if(!isChecked){
                ShowCenterToastString("请选择日期");
                return;
            }

            int et_num= Integer.parseInt(countEt.getValue()) ;
            if(et_num==0){
                return;
            }
            et_num=et_num-1;
            countEt.setValue(et_num);
            teEtMoney.setText("￥"+ MyUtils.doubleTrans(""+ MyMath.mul(price,et_num)));
        });


        // Copies the remaining-stock text already shown on the main screen rather than reading
        // tripInfo again.
        teSyxw_dialog.setText(teSyxw.getText().toString());

        // Same stock rule as the main button: only a positive stock gives the dialog's book button
        // a listener.
        if(Double.parseDouble(tripInfo.get("stock","0"))>0){
            llLjyd_dialog.setBackgroundColor(getResources().getColor(R.color.zdfl_item_text_yellow));
            llLjyd_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String date="";
                    for (int i = 0; i <DataActivityDay.size() ; i++) {
                        if(DataActivityDay.get(i).get("selected","0").equalsIgnoreCase("1")){
                            date=DataActivityDay.get(i).get("date","0");
                            break;
                        }
                    }

                    // Booking requires a selected day and at least one adult; children may be
                    // zero.
                    if(date.equals("")){
                        ShowCenterToastString("请选择活动日期");
                        return;
                    }
                    if(countCr.getValue().equals("0")){
                        ShowCenterToastString("请添加成人");
                        return;
                    }

                    Bundle bundle=new Bundle();
                    int cr=Integer.parseInt(countCr.getValue());
                    int et=Integer.parseInt(countEt.getValue());
                    // Totals are read back from the labels by stripping ￥, so the doubleTrans
                    // output must parse as a number; since a day change zeroes the counters, they
                    // equal count times the selected day's unit price.
                    double crMoney=Double.parseDouble(teCrMoney.getText().toString().replace("￥",""));
                    double etMoney=Double.parseDouble(teEtMoney.getText().toString().replace("￥",""));
                    bundle.putInt("cr",cr);
                    bundle.putInt("et",et);
                    bundle.putDouble("crMoney",crMoney);
                    bundle.putDouble("etMoney",etMoney);
                    bundle.putString("trip_id",trip_id);
                    bundle.putString("date",date);
                    // Passes counts, totals, trip id and date under these keys to StartActivity
                    // with RmjdDdActivity, then closes the dialog.
                    RmjdMxActivity.this.StartActivity(RmjdDdActivity.class,bundle);

                    dialog.dismiss();
                }
            });
        }else{
            llLjyd_dialog.setBackgroundColor(getResources().getColor(R.color.zdfl_item_text_n));
            llLjyd_dialog.setOnClickListener(null);
        }

        llLxkf_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:4000000000"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                dialog.dismiss();
            }
        });


        // Shows the empty text instead of the grid when the trip has no days.
        if(DataActivityDay!=null&&DataActivityDay.size()>0){
            teEmpty.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }else{
            teEmpty.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }

        imageView.setOnClickListener((View v)-> {
            dialog.dismiss();
        });
    }

    /**
     * Grid adapter over DataActivityDay, read live on each call, so notifyDataSetChanged after
     * changing a selected flag is enough to repaint the highlight.
     */
    class Adapter extends BaseAdapter{

        @Override
        public int getCount() {
            return DataActivityDay.size();
        }

        @Override
        public Object getItem(int position) {
            return DataActivityDay.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated and its ViewHolder stored as the tag, and a
            // reused row gets its holder back from the tag.
            if(convertView==null){
                convertView=View.inflate(RmjdMxActivity.this,R.layout.main_rmjd_mx_dialog_item,null);
                viewHolder=new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder) convertView.getTag();
            }


            viewHolder.teDate.setText(DataActivityDay.get(position).get("date",""));
            viewHolder.teMoney.setText("￥"+DataActivityDay.get(position).get("price",""));


            // Both branches set both colours and the background, so a recycled row never keeps the
            // highlight of the day it showed before.
            if(DataActivityDay.get(position).get("selected","0").equalsIgnoreCase("1")){
                viewHolder.teDate.setTextColor(getResources().getColor(R.color.dialog_textcolor_yellow));
                viewHolder.teMoney.setTextColor(getResources().getColor(R.color.dialog_textcolor_yellow));
                viewHolder.llContent.setBackground(getResources().getDrawable(R.drawable.shape_dialog_content_bg));
            }else{
                viewHolder.teDate.setTextColor(getResources().getColor(R.color.dialog_textcolor_gray));
                viewHolder.teMoney.setTextColor(getResources().getColor(R.color.dialog_textcolor_gray));
                viewHolder.llContent.setBackground(getResources().getDrawable(R.drawable.edittext_shape_gray_solid));
            }


            return convertView;
        }

        class ViewHolder{
            @BindView(R.id.teDate)
            TextView teDate;
            @BindView(R.id.teMoney)
            TextView teMoney;
            @BindView(R.id.llContent)
            LinearLayout llContent;

            /**
             * Binds through the generated RmjdMxActivity$Adapter$ViewHolder_ViewBinding, which
             * fills the three fields from the row view.
             */
            ViewHolder(View v)
            {
                butterknife.ButterKnife.bind(this, v);
            }

        }
    }



}

/*
 * A base activity that screens extend to get a shared header bar, a content area, centred toasts,
 * a confirm dialog, navigation helpers, date formatting, preference storage and scan-result
 * handling. onCreate sets layout_base, records the screen size, hides the action bar, registers
 * with AppManager and makes the status bar translucent. A subclass must then call
 * BaseSetContentView, which looks up the header views, inflates its own layout into ll_content and
 * binds ButterKnife. The header getters and setters return or dereference null until that call.
 * Scan results reach Scanner through onActivityResult, and onDestroy removes the activity from
 * AppManager.
 */
package com.elredex.zaez.zk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.AppManager;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyLog;
import com.elredex.zaez.zk.utils.MyUtils;
import com.elredex.zaez.zk.utils.StatusBarUtil;
import com.elredex.zaez.zk.view.BottomDialogView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class BaseActivity extends AppCompatActivity {

    /**
     * Callback for ShowCenterMessageDialog; the dialog is already dismissed when either method
     * runs.
     */
    public interface MyDialogListener{
        //点击取消按钮调用
        void cancel(BottomDialogView dialog);
        //点击确定按钮调用
        void confirm(BottomDialogView dialog);
    }

    /**
     * Header and container views; they are assigned only in BaseSetContentView, so they stay null
     * until it has run.
     */
    private RelativeLayout base_layout,re_head;
    private LinearLayout llBack,llContent;
    private ImageView imaBack,imaMx;
    private TextView teHead,te_function,te_function2,teMxsl;

    //屏幕宽高
    public int screenWidth;
    public int screenHeight;
    private Toast toast;

    //请求码与结果码
    public final int REQUEST_CODE_PRODUCT = 17;
    /**
     * Public request and result codes shared by subclasses; onActivityResult in this class matches
     * its own literals instead.
     */
    public final int RESULT_CODE_PRODUCT = 18;

    //条码值
    public String ScannerCode = "";

    //请求网络的分页数 所有界面共用
    public int pageSize = 1000;

    //闪光灯的开关
    public boolean CameraOpenTag = false;

    public ArrayList<MyHashMap<String,String>> HttpArrayList = new ArrayList<>();
    public MyHashMap<String,String> HttpMyHashMap = new MyHashMap<>();
    public String HttpString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout_base supplies the header views and the ll_content container that subclass layouts
        // are inflated into.
        setContentView(R.layout.layout_base);

        //获取屏幕宽高
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // The header inside layout_base takes the place of the action bar.
        getSupportActionBar().hide();
        // Registering here pairs with finishActivity in onDestroy.
        AppManager.getInstance().addActivity(this);

        //状态栏透明化
        ImmersionBar.with(this).init();
        StatusBarUtil.setTranslucentStatus(this,false);
    }

    //设置xml 且右侧图标颜色默认为黑色
    public void BaseSetContentView(int layoutResId,int backgroundColor){
        // Must run after onCreate, because these ids live in layout_base set there.
        base_layout = findViewById(R.id.base_layout);
        re_head = findViewById(R.id.re_head);
        //浅色背景时状态栏使用深色字体
        if(
                backgroundColor==getResources().getColor(R.color.white) ||
                        backgroundColor==getResources().getColor(R.color.line) ||
                        backgroundColor==getResources().getColor(R.color.background_default)
        ){
            // Only an exact match with one of the three light colours switches to dark status-bar
            // text; any other colour keeps the init done in onCreate.
            ImmersionBar.with(this).statusBarDarkFont(true,0.2f).autoDarkModeEnable(true).init();
        }

        base_layout.setBackgroundColor(backgroundColor);
        llBack = findViewById(R.id.ll_back);
        imaBack = findViewById(R.id.ima_back);
        imaBack.setColorFilter(getResources().getColor(R.color.black));
        teHead = findViewById(R.id.te_head);
        te_function = findViewById(R.id.te_function);
        te_function2 = findViewById(R.id.te_function2);
        imaMx = findViewById(R.id.ima_mx);
        imaMx.setColorFilter(getResources().getColor(R.color.black));
        teMxsl = findViewById(R.id.te_mxsl);
        llContent = findViewById(R.id.ll_content);

        llBack.setOnClickListener(onClickListener);

        ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, llContent);
        ButterKnife.bind(this);
    }

    //设置xml  背景为白色
    public void BaseSetContentView(int layoutResId){
        // Same as the two-argument form with white, so the status bar gets dark text.
        BaseSetContentView(layoutResId,getResources().getColor(R.color.white));
    }

    //设置标题
    public void setHeadText(String text){
        teHead.setText(text);
    }

    public void setFunctionText(String text){
        te_function.setText(text);
    }

    public void setFunction2Text(String text){
        te_function2.setText(text);
    }

    public TextView getTe_function(){
        return te_function;
    }

    public TextView getTe_function2(){
        return te_function2;
    }

    //获取最根部的 相对布局
    public RelativeLayout getBase_layout(){
        return base_layout;
    }

    //获取头部的 相对布局
    public RelativeLayout getRe_head(){
        return re_head;
    }

    //获取返回键的 线性布局
    public LinearLayout getLlBack(){
        return llBack;
    }

    //获取头部的文本
    public TextView getTeHead() {
        return teHead;
    }

    //获取返回的图标
    public ImageView getImaBack() {
        return imaBack;
    }

    //获取头部的图标
    public ImageView getImaMx() {
        return imaMx;
    }

    //设置头部图标及数量的显示
    public void setImaMxVisibable(boolean tag) {
        // The icon and its count label are always shown or hidden together.
        if(tag){
            imaMx.setVisibility(View.VISIBLE);
            teMxsl.setVisibility(View.VISIBLE);
        }else{
            imaMx.setVisibility(View.GONE);
            teMxsl.setVisibility(View.GONE);
        }
    }

    //获取头部的数量文本
    public TextView getTeMxsl() {
        return teMxsl;
    }

    //获取OkHttpClientUtils的实例
    protected OkHttpClientUtil HttpClientUtil(){
        return OkHttpClientUtil.getInstance();
    }

    //获取UUID
    public String GetUUID(){
        return  UUID.randomUUID().toString();
    }

    //无参数的页面跳转
    protected void StartActivity(Class cls){
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    //有参数的页面跳转
    protected void StartActivity(Class cls, Bundle data){
        Intent intent = new Intent(this, cls);
        intent.putExtras(data);
        startActivity(intent);
    }

    //跳转界面 没有参数
    protected void StartActivity(String cls){
        Intent intent = new Intent();
        // The class name is resolved against this app's package, so it must be fully qualified.
        intent.setClassName(this,cls);
        startActivity(intent);
    }

    //跳转界面  有参数
    protected void StartActivity(String cls, Bundle data){
        Intent intent = new Intent();
        // Extras are set before the class name; the order does not matter because both only fill
        // the intent before startActivity.
        intent.putExtras(data);
        intent.setClassName(this,cls);
        startActivity(intent);
    }

    //数组转换成String数据类型
    protected String MyArrayMapToString(ArrayList<MyHashMap<String,String>> list){
        // Null and empty lists both give "[]".
        if(list==null || list.size()==0){
            return "[]";
        }
        StringBuilder strlist = new StringBuilder();
        strlist.append("[");
        for (int i=0;i<list.size();i++){
            strlist.append(list.get(i).toString());
            strlist.append(",");
        }
        // The list has at least one element here, so this removes the trailing comma: two maps
        // give "[a,b]" rather than "[a,b,]".
        strlist.delete(strlist.length() - 1, strlist.length());
        strlist.append("]");
        return strlist.toString();
    }

    //中间显示  可以传图片
    public void ShowCenterToastWithImage(String text,int rightOrError) {
        // The default 2000 ms is not above 2000, so it selects the short toast length.
        ShowCenterToastWithImage(text,rightOrError,2000);
    }

    private Toast CenterToastWithImage;

    //中间显示  可以传图片
    public void ShowCenterToastWithImage(String text,int rightOrError,int duration) {
        View toastView = LayoutInflater.from(this).inflate(R.layout.view_center_toast_with_image, null);
        LinearLayout ll_toast = toastView.findViewById(R.id.ll_toast);
        // The toast is 80% of the screen width, e.g. 864 px on a 1080 px screen.
        ll_toast.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth*0.8),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView imageView = toastView.findViewById(R.id.imageView);
        // 提示框标题
        TextView textView = toastView.findViewById(R.id.textView);
        textView.setText(text);
        // Only 1 selects the success icon; every other value shows the error icon.
        if(rightOrError==1){
            imageView.setImageResource(R.mipmap.correct_round);
        }else{
            imageView.setImageResource(R.mipmap.error_round);
        }
        // Cancelling the previous toast makes rapid calls replace each other instead of queuing.
        if(CenterToastWithImage != null){
            CenterToastWithImage.cancel();
        }
        CenterToastWithImage = new Toast(this);
        CenterToastWithImage.setView(toastView);
        //显示时间(毫秒): 超过2000毫秒用长提示, 否则短提示
        CenterToastWithImage.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        //设置起始位置
        CenterToastWithImage.setGravity(Gravity.CENTER, 0, 0);
        CenterToastWithImage.show();
    }

    private Toast CenterToastString;
    //中间显示  且不能包含空
    public void ShowCenterToastString(String content) {
        // An empty message shows nothing; the two-argument overload repeats the check for direct
        // callers.
        if(content.equalsIgnoreCase("")){
            return;
        }
        ShowCenterToastString(content,2000);
    }

    //中间显示  不传递图片
    public void ShowCenterToastString(String content,int duration) {
        if(content.equalsIgnoreCase("")){
            return;
        }
        View toastView = LayoutInflater.from(this).inflate(R.layout.view_center_toast_with_image, null);
        LinearLayout ll_toast = toastView.findViewById(R.id.ll_toast);
        ll_toast.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth*0.8),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView imageView = toastView.findViewById(R.id.imageView);
        // 提示框标题
        TextView textView = toastView.findViewById(R.id.textView);
        textView.setText(content);
        // Reuses the image toast layout with the icon removed.
        imageView.setVisibility(View.GONE);
        // This field is separate from CenterToastWithImage, so a text toast cancels only an
        // earlier text toast.
        if(CenterToastString != null){
            CenterToastString.cancel();
        }
        CenterToastString = new Toast(this);
        CenterToastString.setView(toastView);
        //显示时间(毫秒): 超过2000毫秒用长提示, 否则短提示
        CenterToastString.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        //设置起始位置
        CenterToastString.setGravity(Gravity.CENTER, 0, 0);
        CenterToastString.show();
    }

    protected void ShowCenterMessageDialog(String Title, String Message,MyDialogListener listener){
        BottomDialogView.Builder builder = new BottomDialogView.Builder(this);
        View viewDialog = View.inflate(this, R.layout.message_dialog,null);
        TextView te_title = viewDialog.findViewById(R.id.te_title);
        TextView te_message = viewDialog.findViewById(R.id.te_message);
        Button btn_cancel = viewDialog.findViewById(R.id.btn_cancel);
        Button btn_do = viewDialog.findViewById(R.id.btn_do);
        te_title.setText(Title);
        te_message.setText(Message);
        // The dialog is centred and sized to 80% of the screen width, matching the toasts.
        BottomDialogView dialog = builder.view(viewDialog).WindowMode(builder.MODE_WAPPCONTENT).GravityMode(builder.GRAVITY_CENTER).WindowWidth((int) (screenWidth*0.8)).build();
        dialog.show();
        btn_cancel.setOnClickListener(view -> {
            dialog.dismiss();
            listener.cancel(dialog);
        });
        btn_do.setOnClickListener(view -> {
            dialog.dismiss();
            listener.confirm(dialog);
        });
    }

    protected String DateStringformat(String datetime,String type){
        // Empty input and the literal text "null" both give an empty string.
        if(TextUtils.isEmpty(datetime) || datetime.equals("null")){
            return "";
        }
        SimpleDateFormat fmt = new SimpleDateFormat(type);
        String format = "";
        try {
            // A T between the date and the time is replaced with a space so the input fits the
            // yyyy-MM-dd HH:mm:ss pattern before it is reformatted with the caller's pattern; if
            // parsing fails, the result stays "".
            format = fmt.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datetime.replace("T"," ")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format;
    }

    public void SharedPreferenceCommitLong(String key, long value) {
        // Every preference helper here reads and writes the same private file named "date".
        SharedPreferences sp = this.getSharedPreferences("date", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, value);
        // commit writes synchronously; the Boolean map variant uses apply, which writes in the
        // background.
        edit.commit();
    }

    public long SharedPreferencesGetLong(String key) {
        SharedPreferences sp = this.getSharedPreferences("date", Context.MODE_PRIVATE);
        // A missing key reads as 0, the same as a stored zero.
        return sp.getLong(key, 0);
    }

    public String SharedPreferencesGetString(String key) {
        SharedPreferences sp = this.getSharedPreferences("date", Context.MODE_PRIVATE);
        // A missing key reads as an empty string.
        return sp.getString(key, "");
    }

    public void SharedPreferenceCommitString(String key, String value) {
        Map<String,String> map = new HashMap<>();
        map.put(key,value);
        // A single pair is wrapped in a map so that one editor path handles both overloads.
        SharedPreferenceCommitString(map);
    }

    public void SharedPreferenceCommitString(Map<String,String> map) {
        SharedPreferences sp = this.getSharedPreferences("date", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            edit.putString(key, map.get(key));
        }
        edit.commit();
    }

    public boolean SharedPreferencesGetBoolean(String key) {
        SharedPreferences sp = this.getSharedPreferences("date", Context.MODE_PRIVATE);
        // A missing key reads as false.
        return sp.getBoolean(key, false);
    }

    public void SharedPreferenceCommitBoolean(String key, boolean value) {
        Map<String,Boolean> map = new HashMap<>();
        map.put(key,value);
        SharedPreferenceCommitBoolean(map);
    }

    public void SharedPreferenceCommitBoolean(Map<String,Boolean> map) {
        SharedPreferences sp = this.getSharedPreferences("date", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            edit.putBoolean(key, map.get(key));
        }
        edit.apply();
    }

    /**
     * Subclasses override this to act on a scan; the base only stores and logs the code.
     */
    protected void Scanner(String code) {
        ScannerCode = code;
        MyLog.e("code",code);
    }

    /**
     * 安卓扫码回调
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (requestCode == 100 && resultCode == 300) {
            if (data != null) {
                String code = MyUtils.StringUtil(data.getStringExtra("result"));
                // Scans that arrive while a network request has isLoading set are dropped.
                if(OkHttpClientUtil.isLoading){
                    return;
                }
                Scanner(code);
            }
        }
    }

    protected void NoDoubleClick(View view){

    }


    /**
     * Attached only to llBack, so its click finishes the activity.
     */
    private View.OnClickListener onClickListener = view -> {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the text toast is cancelled here, and any exception from cancel is swallowed so
        // teardown continues.
        try {
            if(CenterToastString!=null){
                CenterToastString.cancel();
            }
        }catch (Exception e){};
        // Removes this activity from the AppManager list it joined in onCreate.
        AppManager.getInstance().finishActivity(this);
    }

}

/*
 * Builds an Android dialog that shows either as a bottom sheet or centered on screen. Builder
 * collects the content view and options. build() picks a theme from the gravity mode and passes
 * itself to the private constructor, which copies every setting into fields. onCreate then applies
 * those fields to the window (gravity, size, animation and cancel behavior) and starts the
 * optional auto-dismiss timer. Changing a Builder after build() does not affect a dialog already
 * built from it.
 */
package com.elredex.zaez.zk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elredex.zaez.zk.R;

/**
 * 添加动画
 * 1. 可以通过builder的AnimationStyle(int style)；
 * 2. 需在values/style.xml里添加 相应style
 * 3. eg
 * <style name="MyDialog" parent="Theme.AppCompat.Dialog">设置dialog
 * //<item name="android:windowAnimationStyle">@style/MyAnination</item>
 * </style>
 * <style name="MyAnination" parent="AnimationActivity">
 * <p>
 * 默认使用系统的后退键，点击外部dialog消失，自动消失可使用AutoDismiss(int time);time单位为ms;
 * 可判断builder.GRAVITY_CENTER  BottomDialogView isCenter = builder.position == builder.GRAVITY_CENTER; 是否为可设置宽高的居中模式
 * <item name="android:windowEnterAnimation">@anim/anim_slide_in</item> //Dialog进入动画
 * <item name="android:windowExitAnimation">@anim/anim_slide_out</item>//Dialog退出动画
 * </style>
 */

public class BottomDialogView extends Dialog {
    /**
     * Made with the no-argument Handler constructor, so it posts to the Looper of the thread that
     * builds the dialog, and that thread needs a Looper.
     */
    private Handler handler;
    private MyClickListener listener;
    private Runnable runnable;

    private View view;
    private Context context;
    private boolean iscancelable;
    private boolean isBackCancelable = false;
    private int type;
    private int style;
    private int position;
    //自动消失时间 ms<=0 不自动消失
    private int dismissTime = -1;
    private int WindowHeight;
    private int WindowWidth;

    private BottomDialogView(Builder builder, int theme) {
        super(builder.context, theme);
        handler = new android.os.Handler();
        // Posted by onCreate only when dismissTime is positive; it closes this dialog after that
        // many milliseconds.
        runnable = () -> this.dismiss();
        context = builder.context;
        view = builder.view;
        // Builder.backCancelable drives setCancelable (back key) and Builder.cancelable drives
        // setCanceledOnTouchOutside, as applied in onCreate.
        isBackCancelable = builder.backCancelable;
        iscancelable = builder.cancelable;
        type = builder.type;
        style = builder.style;
        position = builder.position;
        dismissTime = builder.Time;
        WindowHeight = builder.WindowHeight;
        WindowWidth = builder.WindowWidth;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCancelable(isBackCancelable);
        setCanceledOnTouchOutside(iscancelable);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Width starts full-screen in both modes; only the center mode can narrow it with
        // WindowWidth.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // position 0 is GRAVITY_DEFAULT (bottom sheet); any other value falls to the center
        // branch.
        if (position == 0) {
            win.setGravity(Gravity.BOTTOM);
            // type 0 (MODE_WAPPCONTENT) wraps the content unless WindowHeight is non-zero, e.g.
            // WindowHeight(600) gives a 600 px tall window; any other type fills the height and
            // ignores WindowHeight.
            if (type == 0) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                if (WindowHeight != 0) {
                    params.height = WindowHeight;
                }
            } else {
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
            // style 0 (STYLE_BOTTOM) uses MyAnination and any other value the horizontal variant;
            // the center branch sets no animation here.
            if (style == 0)
                getWindow().setWindowAnimations(R.style.MyAnination);
            else
                getWindow().setWindowAnimations(R.style.MyAnination_horizontal);
        } else {
            // Only width changes in center mode; height stays as the window attributes had it, and
            // WindowHeight is not read.
            if (WindowWidth != 0)
                params.width = WindowWidth;
            win.setGravity(Gravity.CENTER);
        }
        win.setAttributes(params);
        // Zero or negative times, including the default -1, leave the timer off.
        if (dismissTime > 0)
            handler.postDelayed(runnable, dismissTime);
    }


    public static final class Builder {
        private View view;
        private boolean cancelable = true;
        private boolean backCancelable = true;
        private Context context;
        /**
         * Vertical, centered container filled by AddItemView; it becomes the dialog content only
         * once AddItemView is called.
         */
        private LinearLayout contentview;
        private int type = 0;
        private int style = 0;
        private int position = 0;
        private int Time = -1;
        private int WindowHeight = 0;
        private int WindowWidth = 0;

        /**
         * These are instance fields rather than static constants, so reading them needs a Builder;
         * their values are the ones onCreate and build() compare against.
         */
        public int GRAVITY_DEFAULT = 0;
        public int GRAVITY_CENTER = 1;
        public int MODE_WAPPCONTENT = 0;
        public int MODE_FULLSCREEN = 1;
        public int STYLE_BOTTOM = 0;
        public int STYLE_RIGHT = 1;

        public Builder(Context context) {
            this.context = context;
            contentview = new LinearLayout(context);
            contentview.setGravity(Gravity.CENTER);
            contentview.setOrientation(LinearLayout.VERTICAL);
            contentview.setWeightSum(1);
            contentview.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        /**
         * Inflated with no parent, so layout_ attributes on the resource's root element are not
         * applied.
         */
        public Builder view(int view) {
            this.view = LayoutInflater.from(context).inflate(view, null);
            return this;
        }

        /**
         * Controls closing on a touch outside the dialog, not on the back key.
         */
        public Builder Cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;

        }

        public Builder BackCancelable(boolean cancelable) {
            this.backCancelable = cancelable;
            return this;

        }

        public Builder WindowMode(int mode) {
            type = mode;
            return this;
        }

        public Builder AnimationStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder GravityMode(int position) {
            this.position = position;
            return this;
        }

        /**
         * Each call appends one more child and makes the shared container the content, replacing a
         * view set by view(...); a later view(...) call replaces the container again.
         */
        public Builder AddItemView(View view) {
            this.contentview.addView(view);
            this.view = contentview;
            return this;
        }

        public Builder AutoDismiss(int time) {
            Time = time;
            return this;
        }

        public Builder WindowHeight(int WindowHeight) {
            this.WindowHeight = WindowHeight;
            return this;
        }

        public Builder WindowWidth(int WindowWidth) {
            this.WindowWidth = WindowWidth;
            return this;
        }


        /**
         * The theme depends only on position: 0 gives MyDialog, anything else MyCenterDialog.
         */
        public BottomDialogView build() {
            if (position == 0) {
                return new BottomDialogView(this, R.style.MyDialog);
            } else {
                return new BottomDialogView(this, R.style.MyCenterDialog);
            }
        }

        /**
         * Returns a new text row without adding it anywhere, so pass it to AddItemView to show it;
         * padding is 15 px top and bottom and text size is 20 sp.
         */
        public View createView(String message) {
            LinearLayout ll = new LinearLayout(context);
            ll.setGravity(Gravity.CENTER);
            ll.setWeightSum(1);
            ll.setBackgroundColor(context.getResources().getColor(R.color.white));
            ll.setPadding(0, 15, 0, 15);
            TextView textView = new TextView(context);
            textView.setTextSize(20);
            textView.setTextColor(context.getResources().getColor(R.color.color_text_main));
            textView.setText(message);
            ll.addView(textView);
            return ll;
        }
    }

    public interface MyClickListener {
        void onClick(View v);

    }
}

/*
 * Collapsible panel that shows four text fields under a header and folds its content with scale
 * animations. STATE is true while the content is open, and ScrollUp and ScrollDown start an
 * animation only from the matching state. The animation listeners update STATE, the header
 * background, the content visibility and the down button. initScys fills the fields from a map and
 * clear empties them, and both reopen the panel when it is folded.
 */
package com.elredex.zaez.zk.rzview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.utils.MyHashMap;

/**
 * 自定义的生产要素
 */

public class RzScysView extends RelativeLayout {

    public TextView teGw,teSb,teGd,teGx,teKgsj,teWgsj;
    /**
     * Changes only in the listeners' onAnimationEnd, not when an animation starts.
     */
    private boolean STATE = true;
    public LinearLayout llHead,llContent,llSj;
    public RzImage btnTurnUp,btnTurnDown;
    private Animation animationDown,animationUp;

    public RzScysView(Context context) {
        this(context, null);
    }

    public RzScysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View layout = View.inflate(context, R.layout.layout_scysview,this);

        llHead = layout.findViewById(R.id.llHead);
        llContent = layout.findViewById(R.id.llContent);
        llSj = layout.findViewById(R.id.llSj);
        // The time row stays hidden until setTimeVisible(true).
        llSj.setVisibility(GONE);

        teGw = layout.findViewById(R.id.teGw);
        teGd = layout.findViewById(R.id.teGd);
        teGx = layout.findViewById(R.id.teGx);
        teSb = layout.findViewById(R.id.teSb);

        btnTurnDown = layout.findViewById(R.id.btnTurnDown);
        // Hidden while the content is open; it appears only after the content is folded.
        btnTurnDown.setVisibility(INVISIBLE);
        btnTurnUp = layout.findViewById(R.id.btnTurnUp);

        animationUp = AnimationUtils.loadAnimation(context, R.anim.anim_elastic_scaling_up);
        animationDown = AnimationUtils.loadAnimation(context, R.anim.anim_elastic_scaling_down);

        animationUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Fold finished: the content leaves the layout and the header switches to the
                // shape_radius_5dp_theme background.
                STATE = false;
                btnTurnDown.setVisibility(View.VISIBLE);
                llHead.setBackground(getResources().getDrawable(R.drawable.shape_radius_5dp_theme));
                llContent.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animationDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The content is made visible at the start so the expand animation can be seen.
                llContent.setVisibility(VISIBLE);
                btnTurnDown.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                STATE = true;
                // The header switches back to shape_radius_top_5dp_theme once the content is open
                // again.
                llHead.setBackground(getResources().getDrawable(R.drawable.shape_radius_top_5dp_theme));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        btnTurnDown.setOnClickListener(view -> ScrollDown());
        btnTurnUp.setOnClickListener(view -> ScrollUp());
    }

    public void ScrollUp()
    {
        if(STATE){
            llContent.startAnimation(animationUp);
        }
    }

    public void ScrollDown()
    {
        if(!STATE){
            llContent.startAnimation(animationDown);
        }
    }


    public void initScys(MyHashMap<String,String> map) {
        // The bzmc entry fills teGd, not a field named after it.
        teGw.setText(map.get("gwmc",""));
        teGd.setText(map.get("bzmc",""));
        teGx.setText(map.get("gxmc",""));
        teSb.setText(map.get("sbmc",""));
        // When dgxbj is "1", teGx is emptied and only its hint shows, in the green theme color.
        // Any other value, "0" included, keeps the text and uses the notify hint color.
        if(map.get("dgxbj","0").equals("1")){
            teGx.setText("");
            teGx.setHintTextColor(getResources().getColor(R.color.theme_color_green));
        }else {
            teGx.setHintTextColor(getResources().getColor(R.color.color_text_notify));
        }
        // Reopens a folded panel so the new values are visible.
        if(!STATE){
            llContent.startAnimation(animationDown);
        }
    }

    public void setGwxx(String text){
        teGw.setText(text);
    }

    public void setGxxx(String text){
        teGx.setText(text);
    }

    public void setGdxx(String text){
        teGd.setText(text);
    }

    public void setSbxx(String text){
        teSb.setText(text);
    }

    public void clear(){
        teGw.setText("");
        teGd.setText("");
        teGx.setText("");
        teSb.setText("");
        // Resets the hint color that initScys may have turned green.
        teGx.setHintTextColor(getResources().getColor(R.color.color_text_notify));
        if(!STATE){
            llContent.startAnimation(animationDown);
        }
    }

    public void setTimeVisible(boolean visible){
        if(visible){
            llSj.setVisibility(VISIBLE);
        }else {
            llSj.setVisibility(GONE);
        }
    }

    public boolean getSTATE(){
        return STATE;
    }
}

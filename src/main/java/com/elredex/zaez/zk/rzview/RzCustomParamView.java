/*
 * Titled panel that lists label/value rows and can fold away every row after the third. The first
 * three rows go into both llParams1 and llParams3; any further rows go into llParams2, which
 * StartScroll hides or shows through two animations. The toggle button is shown only when there
 * are more than three rows. STATE records whether llParams2 is expanded, and only the animation
 * end callbacks change it.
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

import com.elredex.zaez.zk.MyApplication;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;

import java.util.ArrayList;

public class RzCustomParamView extends RelativeLayout {

    private TextView teTitle;

    private RzImage btnTurn;

    private LinearLayout llParams1;

    private LinearLayout llParams2;

    private LinearLayout llParams3;

    private Animation animationUp;

    private Animation animationDown;

    /**
     * True means llParams2 is expanded; only the end of animationUp (collapse) and of
     * animationDown (expand) flip it.
     */
    private boolean STATE = true;

    public RzCustomParamView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = View.inflate(context, R.layout.layout_custom_param, this);

        teTitle = view.findViewById(R.id.teTitle);

        btnTurn = view.findViewById(R.id.btnTurn);

        llParams1 = view.findViewById(R.id.llParams1);

        llParams2 = view.findViewById(R.id.llParams2);

        llParams3 = view.findViewById(R.id.llParams3);


        // The toggle stays hidden with no listener until a setParams call produces more than three
        // rows.
        btnTurn.setVisibility(INVISIBLE);
        btnTurn.setOnClickListener(null);

        animationUp = AnimationUtils.loadAnimation(context, R.anim.anim_elastic_scaling_up);
        animationDown = AnimationUtils.loadAnimation(context, R.anim.anim_elastic_scaling_down);


        animationUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            // llParams2 is set to GONE only after the collapse animation ends, so the animation
            // stays visible while it plays.
            @Override
            public void onAnimationEnd(Animation arg0) {
                STATE = false;
                llParams2.setVisibility(View.GONE);
                btnTurn.setImageResource(R.mipmap.icon_turn_down);
            }
        });
        animationDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                // llParams2 is made visible at the start of the expand animation so that the
                // animation can be seen.
                llParams2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                STATE = true;
                btnTurn.setImageResource(R.mipmap.icon_turn_up);
            }
        });


    }

    public void setTitle(String title) {
        teTitle.setText(title);
    }

    /**
     * The field list is sorted by its sxbh entry. For each entry, its zdmc value is looked up in
     * params, and its sxmc value becomes the label. Entries whose zdmc is not a key of params are
     * skipped and do not count as rows. For example, 5 matching entries put rows 0–2 into
     * llParams1 and llParams3, put rows 3–4 into llParams2, and show the toggle.
     */
    public void setParams(ArrayList<MyHashMap<String, String>> list, MyHashMap<String, String> params) {
        // All three containers are emptied first, so repeated calls replace the rows instead of
        // adding to them.
        llParams1.removeAllViews();
        llParams2.removeAllViews();
        llParams3.removeAllViews();
        int rowCount = 0;
        ArrayList<MyHashMap<String, String>> sortedList = MyUtils.MaoPaoPX(list, "sxbh");
        for (int i = 0; i < sortedList.size(); i++) {
            if (params.containsKey(sortedList.get(i).get("zdmc"))) {
                if (rowCount < 3) {
                    llParams1.addView(CreateZdmcView(sortedList.get(i).get("sxmc"), params.get(sortedList.get(i).get("zdmc"), "")));
                    llParams3.addView(CreateZdmcView(sortedList.get(i).get("sxmc"), params.get(sortedList.get(i).get("zdmc"), "")));
                } else {
                    llParams2.addView(CreateZdmcView(sortedList.get(i).get("sxmc"), params.get(sortedList.get(i).get("zdmc"), "")));
                }
                rowCount++;
            }
        }

        // More than three rows means llParams2 has content, so only then is there something to
        // fold.
        if (rowCount > 3) {
            btnTurn.setVisibility(VISIBLE);
            btnTurn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartScroll();
                }
            });
        } else {
            btnTurn.setVisibility(INVISIBLE);
            btnTurn.setOnClickListener(null);
        }
    }

    /**
     * This overload uses every key of params as its own label, in keySet iteration order, with no
     * sorting.
     */
    public void setParams(MyHashMap<String, String> params) {
        llParams1.removeAllViews();
        llParams2.removeAllViews();
        llParams3.removeAllViews();
        int rowCount = 0;
        for (String zdmcStr : params.keySet()) {
            if (rowCount < 3) {
                llParams1.addView(CreateZdmcView(zdmcStr, params.get(zdmcStr, "")));
                llParams3.addView(CreateZdmcView(zdmcStr, params.get(zdmcStr, "")));
            } else {
                llParams2.addView(CreateZdmcView(zdmcStr, params.get(zdmcStr, "")));
            }
            rowCount++;
        }
        if (rowCount > 3) {
            btnTurn.setVisibility(VISIBLE);
            btnTurn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartScroll();
                }
            });
        } else {
            btnTurn.setVisibility(INVISIBLE);
            btnTurn.setOnClickListener(null);
        }
    }

    /**
     * Builds one horizontal row: the label with a tab appended, then the value wrapped to at most
     * two lines. The row views are created with the application context, while colours come from
     * this view's resources. Padding values are raw pixels.
     */
    private LinearLayout CreateZdmcView(String zdmc, String value) {
        LinearLayout linearLayout = new LinearLayout(MyApplication.getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(0, 10, 0, 0);

        TextView teZdmc = new TextView(MyApplication.getContext());
        teZdmc.setText(zdmc);
        teZdmc.append("\t");
        teZdmc.setTextSize(14);
        teZdmc.setTextColor(getResources().getColor(R.color.color_text_main));
        linearLayout.addView(teZdmc);

        TextView teValue = new TextView(MyApplication.getContext());
        teValue.setText(value);
        teValue.setTextSize(14);
        teValue.setTextColor(getResources().getColor(R.color.text_color_black));
        teValue.setPadding(8, 0, 0, 0);
        teValue.setSingleLine(false);
        teValue.setMaxLines(2);
        linearLayout.addView(teValue);

        return linearLayout;
    }

    /**
     * STATE changes only when an animation ends, so a second click during an animation starts the
     * same direction again.
     */
    public void StartScroll() {
        if (STATE) {
            llParams2.startAnimation(animationUp);
        }
        if (!STATE) {
            llParams2.startAnimation(animationDown);
        }
    }

    /**
     * Does not reset STATE or remove the toggle's listener; the next setParams call sets the
     * toggle again.
     */
    public void clear(){
        btnTurn.setVisibility(INVISIBLE);
        llParams1.removeAllViews();
        llParams2.removeAllViews();
        llParams3.removeAllViews();
    }

}

/*
 * Counter widget made of a number text and plus and minus images. Each click steps a whole number
 * by one and reports the new value to an optional OnNumChangeListener. The displayed text is the
 * only state, and each click parses it, so the text must always hold an integer. setValue changes
 * the text without notifying the listener.
 */
package com.elredex.zaez.zk.rzview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elredex.zaez.zk.R;

public class MyCountView extends RelativeLayout {

    private TextView teNum;
    public ImageView imaAdd, imaSub;
    public OnNumChangeListener listener;

    public MyCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.my_count_view_layout, this);
        teNum = view.findViewById(R.id.teNum);
        imaAdd = view.findViewById(R.id.imaAdd);
        imaSub = view.findViewById(R.id.imaSub);

        imaAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.parseInt throws NumberFormatException if the text is empty or not a
                // plain integer, so the layout's initial text must be a number.
                int value = Integer.parseInt(teNum.getText().toString()) + 1;
                setValue(value);
                if (listener != null) {
                    listener.OnNumChangeListener(value);
                }

            }
        });

        imaSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = Integer.parseInt(teNum.getText().toString());
                // The minus button stops at 0, so clicking it never takes the value below zero. A
                // negative value can still be set through setValue.
                if (value == 0) {
                    return;
                }
                value = value - 1;
                setValue(value);
                if (listener != null) {
                    listener.OnNumChangeListener(value);
                }
            }
        });
    }

    public MyCountView(Context context) {
        super(context);
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        this.listener = listener;
    }


    public void setValue(int value) {
        teNum.setText(String.valueOf(value));
    }

    /**
     * Returns the raw displayed text, so callers parse it themselves.
     */
    public String getValue() {
        return teNum.getText().toString();
    }

    public interface OnNumChangeListener {
        void OnNumChangeListener(int value);
    }

}

package com.elredex.zaez.zk.rzview;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.elredex.zaez.zk.R;

public class RzTextView extends AppCompatTextView {

    public RzTextView(Context context) {
        super(context);
    }

    public RzTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RzTextView(Context context, AttributeSet attrs, int defStyle) {
        // red_text_style is a style resource, not a theme attribute, so it is applied as a text
        // appearance after the caller's defStyle.
        super(context, attrs, defStyle);
        TextViewCompat.setTextAppearance(this, R.style.red_text_style);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

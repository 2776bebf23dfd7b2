package com.elredex.zaez.zk.rzview;

import android.content.Context;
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
        // The caller's defStyle is ignored and red_text_style is always passed in its place.
        super(context, attrs, R.style.red_text_style);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

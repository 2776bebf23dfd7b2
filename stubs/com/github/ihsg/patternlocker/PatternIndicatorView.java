package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for PatternLocker's indicator: a small 3x3 grid (see PatternGrid) showing the
 * pattern it was last given, in the normal or the error colour.
 */
public class PatternIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> hits = new ArrayList<>();
    private boolean error;

    public PatternIndicatorView(Context context) {
        super(context);
    }

    public PatternIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatternIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateState(List<Integer> hitIndexList, boolean isError) {
        hits = new ArrayList<>(hitIndexList);
        error = isError;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PatternGrid.draw(canvas, this, paint, hits, error, Float.NaN, 0);
    }
}

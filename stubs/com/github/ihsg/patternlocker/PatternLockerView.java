package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for PatternLocker's gesture view: a 3x3 grid (see PatternGrid) that follows one
 * touch. A cell is taken when the touch comes within a third of a cell of its centre; each new
 * cell is reported with onChange, the lift with onComplete. The drawn pattern stays on screen,
 * in the colour updateStatus sets, until the next touch clears it (onClear) and starts a new one
 * (onStart). A cancelled touch clears the pattern without completing it.
 */
public class PatternLockerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> hits = new ArrayList<>();
    private OnPatternChangeListener listener;
    private boolean error, touching;
    private float touchX, touchY;

    public PatternLockerView(Context context) {
        super(context);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatternLockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    public void updateStatus(boolean isError) {
        error = isError;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clear();
                error = false;
                touching = true;
                if (listener != null) {
                    listener.onStart(this);
                }
                hit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                for (int h = 0; h < event.getHistorySize(); h++) {
                    hit(event.getHistoricalX(h), event.getHistoricalY(h));
                }
                hit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                hit(event.getX(), event.getY());
                touching = false;
                if (listener != null) {
                    listener.onComplete(this, new ArrayList<>(hits));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                clear();
                break;
        }
        invalidate();
        return true;
    }

    private void clear() {
        if (!hits.isEmpty()) {
            hits.clear();
            if (listener != null) {
                listener.onClear(this);
            }
        }
    }

    private void hit(float x, float y) {
        touchX = x;
        touchY = y;
        float cell = PatternGrid.cellSize(this);
        for (int i = 0; i < 9; i++) {
            if (!hits.contains(i) && Math.hypot(x - PatternGrid.centerX(this, i), y - PatternGrid.centerY(this, i)) < cell / 3) {
                hits.add(i);
                if (listener != null) {
                    listener.onChange(this, new ArrayList<>(hits));
                }
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PatternGrid.draw(canvas, this, paint, hits, error, touching ? touchX : Float.NaN, touchY);
    }
}

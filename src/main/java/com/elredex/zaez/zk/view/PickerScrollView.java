package com.elredex.zaez.zk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Wheel picker: the selected Pickers is drawn large in the middle and its neighbours smaller and
 * fainter above and below. Dragging moves the wheel row by row; on release it settles on the row
 * in the middle and reports it to the onSelectListener.
 */
public class PickerScrollView extends View {

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }

    private ArrayList<Pickers> dataList = new ArrayList<>();
    private int currentSelected = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxTextSize = 40;
    private float minTextSize = 20;
    /**
     * How far the wheel is dragged from the selected row, in px; positive moves it down.
     */
    private float moveLen = 0;
    private float lastDownY;
    private onSelectListener selectListener;

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF333333);
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Shows the list with its first row selected; no listener is called.
     */
    public void setData(ArrayList<Pickers> datas) {
        dataList = datas;
        currentSelected = 0;
        moveLen = 0;
        invalidate();
    }

    /**
     * Moves the wheel to the row at index; no listener is called.
     */
    public void setSelected(int selected) {
        currentSelected = selected;
        moveLen = 0;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // About five rows fit in the height.
        if (h > 0) {
            maxTextSize = h / 7f;
            minTextSize = maxTextSize / 2f;
        }
    }

    private float rowHeight() {
        return 2.8f * minTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        float center = getHeight() / 2f;
        for (int i = 0; i < dataList.size(); i++) {
            float y = center + (i - currentSelected) * rowHeight() + moveLen;
            if (y < -rowHeight() || y > getHeight() + rowHeight()) {
                continue;
            }
            // Size and opacity fall off with the distance from the middle.
            float scale = Math.max(0, 1 - (float) Math.pow(Math.abs(y - center) / center, 2));
            paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
            paint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(dataList.get(i).getShowContent(), getWidth() / 2f, y - (fm.bottom + fm.top) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveLen += event.getY() - lastDownY;
                lastDownY = event.getY();
                // Passing half a row hands the middle to the next row.
                while (moveLen > rowHeight() / 2 && currentSelected > 0) {
                    currentSelected--;
                    moveLen -= rowHeight();
                }
                while (moveLen < -rowHeight() / 2 && currentSelected < dataList.size() - 1) {
                    currentSelected++;
                    moveLen += rowHeight();
                }
                // The wheel stops at its first and last rows.
                if (currentSelected == 0) {
                    moveLen = Math.min(moveLen, 0);
                }
                if (currentSelected == dataList.size() - 1) {
                    moveLen = Math.max(moveLen, 0);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveLen = 0;
                invalidate();
                if (selectListener != null) {
                    selectListener.onSelect(dataList.get(currentSelected));
                }
                break;
        }
        return true;
    }
}

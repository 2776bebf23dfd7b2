package com.github.ihsg.patternlocker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Part of the PatternLocker replacement: the 3x3 grid both views draw, a square centred in the
 * view, cells numbered 0-8 row by row. Untouched dots are grey rings; touched ones are filled and
 * joined in order, blue normally and red in the error state.
 */
final class PatternGrid {

    static final int IDLE = Color.LTGRAY;
    static final int NORMAL = 0xFF2196F3;
    static final int ERROR = 0xFFF44336;

    private PatternGrid() {
    }

    static float cellSize(View view) {
        return Math.min(view.getWidth(), view.getHeight()) / 3f;
    }

    static float centerX(View view, int index) {
        return (view.getWidth() - 3 * cellSize(view)) / 2 + (index % 3 + 0.5f) * cellSize(view);
    }

    static float centerY(View view, int index) {
        return (view.getHeight() - 3 * cellSize(view)) / 2 + (index / 3 + 0.5f) * cellSize(view);
    }

    /**
     * Draws the grid; unless toX is NaN, a line also runs from the last touched dot to (toX, toY).
     */
    static void draw(Canvas canvas, View view, Paint paint, List<Integer> hits, boolean error, float toX, float toY) {
        float cell = cellSize(view);
        int colour = error ? ERROR : NORMAL;
        paint.setStrokeWidth(cell / 20);
        for (int i = 0; i < 9; i++) {
            boolean hit = hits.contains(i);
            paint.setColor(hit ? colour : IDLE);
            paint.setStyle(hit ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(centerX(view, i), centerY(view, i), cell / 6, paint);
        }
        paint.setColor(colour);
        for (int i = 1; i < hits.size(); i++) {
            canvas.drawLine(centerX(view, hits.get(i - 1)), centerY(view, hits.get(i - 1)),
                    centerX(view, hits.get(i)), centerY(view, hits.get(i)), paint);
        }
        if (!hits.isEmpty() && !Float.isNaN(toX)) {
            int last = hits.get(hits.size() - 1);
            canvas.drawLine(centerX(view, last), centerY(view, last), toX, toY, paint);
        }
    }
}

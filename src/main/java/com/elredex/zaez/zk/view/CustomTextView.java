/*
 * A text view that draws its own text line by line and, when tapped, toggles between a collapsed
 * and an expanded line limit. The constructor saves the starting maxLines in the view tag, and
 * onClick switches maxLines between 100 and that saved value. onDraw splits the text with
 * autoSplit to fit the view width. It then paints each line, ending the line at the max line limit
 * with an ellipsis when more lines follow.
 */
package com.elredex.zaez.zk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elredex.zaez.zk.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

public class CustomTextView extends AppCompatTextView implements View.OnClickListener {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
        // The tag holds the collapsed limit that onClick restores; replacing the tag elsewhere
        // breaks the Integer cast in onClick.
        this.setTag(this.getMaxLines());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the text painted here is the only text drawn.
        TextPaint paint = this.getPaint();
        Paint.FontMetrics fm = paint.getFontMetrics();
        paint.setColor(this.getCurrentTextColor());
        paint.setTextSize(this.getTextSize());
        paint.setTypeface(this.getTypeface());
        float fontHeight = fm.descent - fm.ascent;
        // 5 px of the view width is held back as a margin.
        String[] contentArr = autoSplit(getText().toString(), paint, this.getWidth() - 5);

        // The first baseline sits one font height (descent minus ascent) below the top, and each
        // next line moves down by leading plus that height.
        float currentHeight = fontHeight;
        int y = 1;
        int maxLine = getMaxLines();
        for (String line : contentArr) {
            // Only line number maxLine is shortened, and only when more lines follow; e.g. maxLine
            // 3 with 5 lines turns a third line "abcdefgh" into "abcde...".
            if (y == maxLine && maxLine < contentArr.length && line.length() > 3) {
                line = line.substring(0, line.length() - 3) + "...";
            }
            canvas.drawText(line, 0, currentHeight, paint);
            currentHeight += fm.leading + fontHeight;
            y++;
        }
    }

    private boolean isFirstLineOfParagraph(int line, String text) {
        return text.length() > 3 && text.charAt(0) == ' ' && text.charAt(1) == ' ';
    }

    // 按指定宽度把文字拆分成多行
    private String[] autoSplit(String content, Paint p, float width) {
        int length = content.length();
        float textWidth = p.measureText(content);
        if (textWidth <= width) {
            return new String[]{content};
        }

        int start = 0, end = 1;
        List<String> lineTexts = new ArrayList<>();
        while (start < length) {
            // Characters are added one at a time, and a line is cut once it reaches the width, so
            // the character that crosses the width stays on that line; newlines are not treated as
            // breaks.
            if (p.measureText(content, start, end) >= width) { //文本宽度超出控件宽度时
                lineTexts.add(content.substring(start, end));
                start = end;
            }
            // Leftover text shorter than a full line becomes the last entry.
            if (end == length) { //不足一行的文本
                if (start < end) lineTexts.add(content.substring(start, end));
                break;
            }
            end += 1;
        }
        return lineTexts.toArray(new String[0]);
    }

    /**
     * False for an empty line or one ending in a newline, true otherwise.
     */
    private boolean needScale(String line) {
        return line.length() == 0 ? false : line.charAt(line.length() - 1) == '\n' ? false : true;
    }

    @Override
    public void onClick(View v) {
        int maxLines = (Integer) this.getTag();
        TextView textView = (TextView) v;
        // A limit of 100 marks the expanded state and any other value counts as collapsed; the
        // text is set again after each change of limit.
        if (textView.getMaxLines() == 100) {
            textView.setMaxLines(maxLines);
            textView.setText(getText().toString());
        } else {
            textView.setMaxLines(100);
            textView.setText(getText().toString());
        }
        MyLog.e("CustomTextView", "click");
    }
}

/*
 * Dialog at the bottom of the screen for choosing a date plus an hour and minute, created through
 * Builder with the MyDateTimePick theme. initView builds the content in the constructor and
 * onCreate attaches it, so the pickers can be read before the dialog is shown. Callers attach
 * their own handler to ConfirmBtn and read the choice with GetDate, which also dismisses the
 * dialog. Each picker is narrowed to a fifth of the screen width and its divider is styled through
 * DateTimePickerUtil.
 */
package com.elredex.zaez.zk.rzview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.utils.DateTimePickerUtil;
import com.elredex.zaez.zk.utils.MyLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RzDateTimePicker extends Dialog {

    private Context context;
    private View contentView;
    private DatePicker datePicker;
    private NumberPicker hourPicker, minutePicker;

    private MyClickListener listener;

    public TextView ConfirmBtn;


    /**
     * The constructor is private, so instances come only from Builder.build.
     */
    private RzDateTimePicker(Builder builder, int theme) {
        super(builder.context, theme);

        this.context = builder.context;
        initView();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(contentView);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog spans the full width, takes the height of its content, and sits at the bottom
        // of the window.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.MyAnination);
        window.setAttributes(layoutParams);
    }

    private void initView() {
        contentView = View.inflate(context, R.layout.rz_datepicker_layout, null);

        // Hour and minute start at the current time of day.
        Calendar calendar = Calendar.getInstance();

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        datePicker = contentView.findViewById(R.id.myDatePicker);
        hourPicker = contentView.findViewById(R.id.hourPicker);
        minutePicker = contentView.findViewById(R.id.minutePicker);

        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
        DateTimePickerUtil pickerUtil = new DateTimePickerUtil(context);
        pickerUtil.setDatePickerDividerColor(datePicker);
        pickerUtil.setTimePickerDividerColor(hourPicker);
        pickerUtil.setTimePickerDividerColor(minutePicker);
        resizePicker(datePicker);
        resizePicker(hourPicker);
        resizePicker(minutePicker);

        ImageView imaDismiss = contentView.findViewById(R.id.ima_dismiss);
        imaDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // carry the hour along when the minute wheel wraps around
        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                MyLog.e("minutePicker", "oldVal:" + oldVal + ",newVal:" + newVal);
                // When the minute wheel wraps from 59 to 0 the hour moves up by one, and from 0 to
                // 59 it moves down by one. The date picker is not touched.
                if (oldVal == 59 && newVal == 0) {
                    int hourValue = hourPicker.getValue();
                    hourPicker.setValue(hourValue + 1);
                }
                if (oldVal == 0 && newVal == 59) {
                    int hourValue = hourPicker.getValue();
                    hourPicker.setValue(hourValue - 1);
                }
            }
        });

        // No click handler is set here; the caller must add one, typically calling GetDate.
        ConfirmBtn = contentView.findViewById(R.id.te_done);

    }

    /**
     * getMonth is zero-based, hence the +1. Each field below 10 gets a leading zero, e.g. month 3
     * gives "03" and minute 5 gives "05", so the result has the form yyyy-MM-dd HH:mm.
     */
    public String GetDate() {
        int year = datePicker.getYear();
        int month = datePicker.getMonth() + 1;
        int day = datePicker.getDayOfMonth();
        String monthStr = month > 9 ? String.valueOf(month) : "0" + month;

        String dayStr = day > 9 ? String.valueOf(day) : "0" + day;
        int hour = hourPicker.getValue();
        int minute = minutePicker.getValue();
        String hourStr = hour > 9 ? String.valueOf(hour) : "0" + hour;
        String minuteStr = minute > 9 ? String.valueOf(minute) : "0" + minute;

        // Reading the value also closes the dialog if it is open.
        if (isShowing()) {
            dismiss();
        }

        return year + "-" + monthStr + "-" + dayStr + " " + hourStr + ":" + minuteStr;
    }

    public interface MyClickListener {
        void onClick(View view);
    }

    public void resizePicker(NumberPicker tp) {
        resizeNumberPicker(tp);
    }

    /**
     * A DatePicker is a FrameLayout, so its inner NumberPickers are located and resized one by
     * one.
     */
    public void resizePicker(FrameLayout tp) {
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }

    /**
     * Searches children in order. NumberPickers found directly are collected, but the first
     * LinearLayout child whose subtree holds any NumberPickers returns its own list at once, and
     * pickers collected before it are dropped. Children of other ViewGroup types are not searched.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    private void resizeNumberPicker(NumberPicker np) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Integer division: a 1080 px wide screen gives (1080 − 50) / 5 = 206 px per picker, plus
        // a 5 px margin on each side.
        int width = (screenWidth - 50) / 5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 0, 5, 0);
        np.setLayoutParams(params);
    }

    /**
     * Holds only the context; build always applies the MyDateTimePick theme.
     */
    public static final class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }


        public RzDateTimePicker build() {

            return new RzDateTimePicker(this, R.style.MyDateTimePick);
        }
    }
}

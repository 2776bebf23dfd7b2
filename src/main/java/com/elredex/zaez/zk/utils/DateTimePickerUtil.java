/*
 * Writes an app colour into the private mSelectionDivider field of NumberPicker by reflection. For
 * a DatePicker, the view tree is walked depth-first and each NumberPicker found is recoloured, so
 * wheels nested at any depth are reached. The stored context is used only to resolve R.color.line.
 */
package com.elredex.zaez.zk.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.elredex.zaez.zk.R;

import java.lang.reflect.Field;

/**
 * Recolours the selection dividers of the wheel pickers in the app's dialogs.
 */
public class DateTimePickerUtil {

    private Context context;

    public DateTimePickerUtil(Context context) {
        this.context = context;
    }

    //设置DatePicker(spinner模式)中每个滚轮的分割线颜色
    public void setDatePickerDividerColor(DatePicker datePicker) {
        // If the picker holds no NumberPicker, as in calendar mode, nothing changes.
        setDividerColorOfChildren(datePicker);
    }

    private void setDividerColorOfChildren(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) {
                setTimePickerDividerColor((NumberPicker) child);
            } else if (child instanceof ViewGroup) {
                // The wheels sit inside nested layouts, so each child group is searched as well.
                setDividerColorOfChildren((ViewGroup) child);
            }
        }
    }

    //设置NumberPicker的分割线颜色
    public void setTimePickerDividerColor(NumberPicker numberPicker) {
        try {
            // The field is looked up on NumberPicker.class itself, where it is declared; a
            // subclass's getClass() would not find it with getDeclaredField.
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(numberPicker, new ColorDrawable(context.getResources().getColor(R.color.line)));
            // Forces a redraw so the new divider is shown without waiting for another layout pass.
            numberPicker.invalidate();
        } catch (Exception e) {
            // Some system versions hide the field: the picker then keeps its own divider.
            MyLog.e("DateTimePickerUtil", "setTimePickerDividerColor:" + e);
        }
    }
}

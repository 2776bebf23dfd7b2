/*
 * Bottom dialog with one NumberPicker over a list of strings, created only through Builder. Its
 * views are inflated in the constructor, so callers can set a listener on the public ConfirmBtn
 * and text on te_title before showing it. GetValue then returns the chosen string and closes the
 * dialog if it is open.
 */
package com.elredex.zaez.zk.rzview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.utils.DateTimePickerUtil;

public class RzResultPicker extends Dialog {

    private Context context;
    private NumberPicker resultPicker;
    private View contentView;
    private String[] ValueList;
    public TextView ConfirmBtn;
    public TextView te_title;

    private RzResultPicker(Builder builder, int theme) {
        super(builder.context, theme);
        this.context = builder.context;
        this.ValueList = builder.ValueList;
        // Runs in the constructor so contentView already exists when onCreate sets it as the
        // content.
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.MyAnination);
        window.setAttributes(params);
    }

    private void initView() {
        contentView = View.inflate(context,R.layout.rz_resultpicker_layout,null);
        resultPicker = contentView.findViewById(R.id.resultPicker);

        // The picker ranges over indices 0 to length-1, e.g. three strings give 0..2. The max is
        // set before setDisplayedValues, which needs at least max-min+1 entries, and ValueList
        // must be non-empty because setMaxValue rejects -1.
        resultPicker.setMaxValue(ValueList.length - 1);
        resultPicker.setMinValue(0);
        resultPicker.setDisplayedValues(ValueList);
        DateTimePickerUtil dateTimePickerUtil = new DateTimePickerUtil(context);
        dateTimePickerUtil.setTimePickerDividerColor(resultPicker);

        ImageView cancel = contentView.findViewById(R.id.ima_dismiss);
        cancel.setOnClickListener(view -> dismiss());

        ConfirmBtn = contentView.findViewById(R.id.te_done);
        te_title = contentView.findViewById(R.id.te_title);
    }

    public static final class Builder{

        private   Context context;
        private   String[] ValueList;

        public Builder(Context context, String[] ValueList) {
            this.context = context;
            this.ValueList = ValueList;
        }

        public RzResultPicker build(){
            return new RzResultPicker(this, R.style.MyDateTimePick);
        }
    }

    public String GetValue() {
        // The picker value is an index into ValueList, so it maps straight back to the displayed
        // string.
        int index = resultPicker.getValue();

        if (this.isShowing())
        {
            dismiss();
        }

        return ValueList[index];
    }


}

/*
 * Shows a bottom-sheet picker over a list of Pickers and reports the user's choice through a
 * Handler. The constructors only store the list, title, result code and preselect id. onCreate
 * inflates the layout, places the window at the bottom and wires the close and Done buttons, then
 * initData loads the list into the PickerScrollView and applies the preselection. Both the
 * preselection and the scroll view's select listener write the shared id and name fields. Done
 * sends an empty message, so the receiver reads the choice back through getId and getName.
 */
package com.elredex.zaez.zk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elredex.zaez.zk.R;

import java.util.ArrayList;

public class CustomPickViewDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Handler handler;
    private TextView te_title, te_done;
    private ImageView ima_dismiss;
    private PickerScrollView pickerscrlllview;
    private ArrayList<Pickers> list;

    /**
     * -1 means Done sends PICKVIEW_RESULT instead of a caller-chosen code.
     */
    private int resultWhat = -1;
    private String pickId = "";
    private String title = "";
    /**
     * Current choice, set by the preselection in initData or by onSelect; it stays null until one
     * of those runs.
     */
    private String id;
    private String name;

    public static final int PICKVIEW_RESULT = 4646;

    /**
     * Leaves resultWhat at -1, so Done reports PICKVIEW_RESULT.
     */
    public CustomPickViewDialog(Context context, Handler handler, ArrayList<Pickers> pickers) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.handler = handler;
        list = pickers;
        title = "";
        resultWhat = -1;
        pickId = "";
    }

    public CustomPickViewDialog(Context context, Handler handler, ArrayList<Pickers> pickers, String title) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.handler = handler;
        list = pickers;
        this.title = title;
        resultWhat = -1;
        pickId = "";

    }

    /**
     * resultWhat is the message code sent on Done, with -1 meaning use PICKVIEW_RESULT. id is the
     * showId to preselect.
     */
    public CustomPickViewDialog(Context context, Handler handler, ArrayList<Pickers> pickers, String title, int resultWhat, String id) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.handler = handler;
        list = pickers;
        this.title = title;
        this.resultWhat = resultWhat;
        pickId = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pickview);
        getWindow().setWindowAnimations(R.style.MyAnination);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        te_title = findViewById(R.id.te_title);
        te_title.setText(title);
        ima_dismiss = findViewById(R.id.ima_dismiss);
        te_done = findViewById(R.id.te_done);
        ima_dismiss.setOnClickListener(this);
        te_done.setOnClickListener(this);
        pickerscrlllview = findViewById(R.id.pickerscrlllview);
        // Views must be looked up before initData, which uses pickerscrlllview.
        initData();
    }

    private void initData() {
        pickerscrlllview.setData(list);
        // The loop does not stop at a match, so if several pickers share pickId the last one wins;
        // e.g. showIds a, b, a with pickId a select index 2.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getShowId().equals(pickId)) {
                pickerscrlllview.setSelected(i);
                id = list.get(i).getShowId();
                name = list.get(i).getShowContent();
            }

        }
        // Attached after the preselection, so later scrolls overwrite the id and name set above.
        pickerscrlllview.setOnSelectListener(pickerListener);
    }

    /**
     * A field initializer, so the listener exists before onCreate; each selection replaces id and
     * name.
     */
    private PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {

        @Override
        public void onSelect(Pickers pickers) {
            System.out.println("选择id：" + pickers.getShowId() + "--Value：" + pickers.getShowContent());
            id = pickers.getShowId();
            name = pickers.getShowContent();
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_dismiss:
                dismiss();
                break;
            case R.id.te_done:
                // sendEmptyMessage carries only the what code, so the choice must be read from
                // this dialog. For example, resultWhat 7 sends what 7, and the two shorter
                // constructors send 4646.
                if (resultWhat != -1) {
                    handler.sendEmptyMessage(resultWhat);
                } else {
                    handler.sendEmptyMessage(PICKVIEW_RESULT);
                }
                dismiss();
        }
    }
}

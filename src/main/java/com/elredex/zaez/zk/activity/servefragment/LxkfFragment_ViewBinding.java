/*
 * Binds the contact fragment's QR image, account text and phone text from its inflated root view
 * into the fragment's fields, throwing if any id is missing. The fragment calls unbind from
 * onDestroyView to clear these fields; a second call throws IllegalStateException.
 */
package com.elredex.zaez.zk.activity.servefragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class LxkfFragment_ViewBinding implements Unbinder {
    private LxkfFragment target;

    @UiThread
    public LxkfFragment_ViewBinding(LxkfFragment target, View source) {
        this.target = target;

        target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
        target.teMsgZh = Utils.findRequiredViewAsType(source, R.id.teMsgZh, "field 'teMsgZh'", TextView.class);
        target.tePhoneNum = Utils.findRequiredViewAsType(source, R.id.tePhoneNum, "field 'tePhoneNum'", TextView.class);

    }

    @Override
    public void unbind() {
        LxkfFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrcode = null;
        target.teMsgZh = null;
        target.tePhoneNum = null;

    }
}

/*
 * Binds LxkfActivity's three view fields by id from the given root and sets them to null again on
 * unbind.
 */
package com.elredex.zaez.zk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class LxkfActivity_ViewBinding implements Unbinder {
  private LxkfActivity target;

  /**
   * With only the activity given, the window's decor view is the root for the lookups.
   */
  public LxkfActivity_ViewBinding(LxkfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LxkfActivity_ViewBinding(LxkfActivity target, View source) {
    this.target = target;

    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    target.teMsgZh = Utils.findRequiredViewAsType(source, R.id.teMsgZh, "field 'teMsgZh'", TextView.class);
    target.tePhoneNum = Utils.findRequiredViewAsType(source, R.id.tePhoneNum, "field 'tePhoneNum'", TextView.class);
  }

  @Override
  public void unbind() {
    LxkfActivity target = this.target;
    // Unbinding twice throws, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcode = null;
    target.teMsgZh = null;
    target.tePhoneNum = null;
  }
}

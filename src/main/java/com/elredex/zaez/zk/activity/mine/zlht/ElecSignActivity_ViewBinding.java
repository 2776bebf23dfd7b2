/*
 * Binds the signature activity's drawing view, its two buttons and its image view to views found
 * by id. The one-argument constructor binds against the activity's window. unbind nulls all four
 * fields and can only run once.
 */
package com.elredex.zaez.zk.activity.mine.zlht;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.view.ElecSignatureView;

public class ElecSignActivity_ViewBinding implements Unbinder {
  private ElecSignActivity target;

  @UiThread
  public ElecSignActivity_ViewBinding(ElecSignActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElecSignActivity_ViewBinding(ElecSignActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks a view with this id or the view has another type.
    target.elecView = Utils.findRequiredViewAsType(source, R.id.elecView, "field 'elecView'", ElecSignatureView.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btnClear, "field 'btnClear'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElecSignActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elecView = null;
    target.btnClear = null;
    target.btnSave = null;
    target.iv = null;
  }
}

/*
 * Looks up each of the keypad activity's views by id and assigns them to its fields, and unbind
 * nulls those fields again.
 */
package com.elredex.zaez.zk.activity.mine.aqdl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class AqdlSzmmActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here marks the bindings as already
   * released.
   */
  private AqdlSzmmActivity target;

  /**
   * Searches under the window's decor view, so the activity's layout must already be set or the
   * required lookups fail.
   */
  public AqdlSzmmActivity_ViewBinding(AqdlSzmmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AqdlSzmmActivity_ViewBinding(AqdlSzmmActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the message names the
    // field involved.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.te1 = Utils.findRequiredViewAsType(source, R.id.te1, "field 'te1'", TextView.class);
    target.te2 = Utils.findRequiredViewAsType(source, R.id.te2, "field 'te2'", TextView.class);
    target.te3 = Utils.findRequiredViewAsType(source, R.id.te3, "field 'te3'", TextView.class);
    target.te4 = Utils.findRequiredViewAsType(source, R.id.te4, "field 'te4'", TextView.class);
    target.te5 = Utils.findRequiredViewAsType(source, R.id.te5, "field 'te5'", TextView.class);
    target.te6 = Utils.findRequiredViewAsType(source, R.id.te6, "field 'te6'", TextView.class);
    target.btn7 = Utils.findRequiredViewAsType(source, R.id.btn7, "field 'btn7'", TextView.class);
    target.btn8 = Utils.findRequiredViewAsType(source, R.id.btn8, "field 'btn8'", TextView.class);
    target.btn9 = Utils.findRequiredViewAsType(source, R.id.btn9, "field 'btn9'", TextView.class);
    target.btn4 = Utils.findRequiredViewAsType(source, R.id.btn4, "field 'btn4'", TextView.class);
    target.btn5 = Utils.findRequiredViewAsType(source, R.id.btn5, "field 'btn5'", TextView.class);
    target.btn6 = Utils.findRequiredViewAsType(source, R.id.btn6, "field 'btn6'", TextView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", TextView.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", TextView.class);
    target.btn3 = Utils.findRequiredViewAsType(source, R.id.btn3, "field 'btn3'", TextView.class);
    target.btn0 = Utils.findRequiredViewAsType(source, R.id.btn0, "field 'btn0'", TextView.class);
    // The delete key is bound as an ImageView and every other view as a TextView, so the layout
    // must use matching types.
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btnDel, "field 'btnDel'", ImageView.class);
    target.teForgetPsw = Utils.findRequiredViewAsType(source, R.id.teForgetPsw, "field 'teForgetPsw'", TextView.class);
  }

  @Override
  public void unbind() {
    AqdlSzmmActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding drops its reference even though the
    // fields are nulled afterwards.
    this.target = null;

    // Nulling every field releases the views held by the activity.
    target.title = null;
    target.te1 = null;
    target.te2 = null;
    target.te3 = null;
    target.te4 = null;
    target.te5 = null;
    target.te6 = null;
    target.btn7 = null;
    target.btn8 = null;
    target.btn9 = null;
    target.btn4 = null;
    target.btn5 = null;
    target.btn6 = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn0 = null;
    target.btnDel = null;
    target.teForgetPsw = null;
  }
}

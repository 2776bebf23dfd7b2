/*
 * Binds each of the seven annotated views of LyddSqtkActivity by id and clears them again on
 * unbind. Every lookup is required, so a missing id or a view of another type fails the bind
 * instead of leaving a field null.
 */
package com.elredex.zaez.zk.activity.mine.lydd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class LyddSqtkActivity_ViewBinding implements Unbinder {
  private LyddSqtkActivity target;

  /**
   * Searches the window's decor view, so it must run after the content view is set.
   */
  public LyddSqtkActivity_ViewBinding(LyddSqtkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LyddSqtkActivity_ViewBinding(LyddSqtkActivity target, View source) {
    this.target = target;

    target.edTkly = Utils.findRequiredViewAsType(source, R.id.edTkly, "field 'edTkly'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    target.teTitle = Utils.findRequiredViewAsType(source, R.id.teTitle, "field 'teTitle'", TextView.class);
    target.teCyrs = Utils.findRequiredViewAsType(source, R.id.teCyrs, "field 'teCyrs'", TextView.class);
    target.teJe = Utils.findRequiredViewAsType(source, R.id.teJe, "field 'teJe'", TextView.class);
    target.teXdsj = Utils.findRequiredViewAsType(source, R.id.teXdsj, "field 'teXdsj'", TextView.class);
    target.teDdbh = Utils.findRequiredViewAsType(source, R.id.teDdbh, "field 'teDdbh'", TextView.class);
  }

  @Override
  public void unbind() {
    LyddSqtkActivity target = this.target;
    // Clearing target on the first call makes a second unbind detectable, and that second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.edTkly = null;
    target.btnConfirm = null;
    target.teTitle = null;
    target.teCyrs = null;
    target.teJe = null;
    target.teXdsj = null;
    target.teDdbh = null;
  }
}

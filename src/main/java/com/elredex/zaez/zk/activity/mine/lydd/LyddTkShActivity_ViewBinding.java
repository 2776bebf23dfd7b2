/*
 * Binds each of the seven annotated views of LyddTkShActivity by id from a source view and clears
 * them on unbind. Every lookup is required, so a missing id or a wrong view type fails the bind
 * rather than leaving a field null.
 */
package com.elredex.zaez.zk.activity.mine.lydd;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class LyddTkShActivity_ViewBinding implements Unbinder {
  private LyddTkShActivity target;

  public LyddTkShActivity_ViewBinding(LyddTkShActivity target) {
    // Uses the decor view as the search root, so binding must follow setting the content view.
    this(target, target.getWindow().getDecorView());
  }

  public LyddTkShActivity_ViewBinding(LyddTkShActivity target, View source) {
    this.target = target;

    target.teSqtkz = Utils.findRequiredViewAsType(source, R.id.teSqtkz, "field 'teSqtkz'", TextView.class);
    target.teTkcg = Utils.findRequiredViewAsType(source, R.id.teTkcg, "field 'teTkcg'", TextView.class);
    target.teTitle = Utils.findRequiredViewAsType(source, R.id.teTitle, "field 'teTitle'", TextView.class);
    target.teCyrs = Utils.findRequiredViewAsType(source, R.id.teCyrs, "field 'teCyrs'", TextView.class);
    target.teYfje = Utils.findRequiredViewAsType(source, R.id.teYfje, "field 'teYfje'", TextView.class);
    target.teXdsj = Utils.findRequiredViewAsType(source, R.id.teXdsj, "field 'teXdsj'", TextView.class);
    target.teDdbh = Utils.findRequiredViewAsType(source, R.id.teDdbh, "field 'teDdbh'", TextView.class);
  }

  @Override
  public void unbind() {
    LyddTkShActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds its views after unbinding.
    target.teSqtkz = null;
    target.teTkcg = null;
    target.teTitle = null;
    target.teCyrs = null;
    target.teYfje = null;
    target.teXdsj = null;
    target.teDdbh = null;
  }
}

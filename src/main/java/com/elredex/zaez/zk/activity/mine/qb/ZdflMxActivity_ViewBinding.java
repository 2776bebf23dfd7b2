/*
 * Assigns the detail screen's seven text views from an activity window or a given root view, and
 * clears them on unbind. The fields must be bound before onCreate fills them. Each binding object
 * can be unbound only once.
 */
package com.elredex.zaez.zk.activity.mine.qb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class ZdflMxActivity_ViewBinding implements Unbinder {
  private ZdflMxActivity target;

  @UiThread
  public ZdflMxActivity_ViewBinding(ZdflMxActivity target) {
    // With no root view given, lookups search the window's decor view, so they only succeed after
    // the content layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZdflMxActivity_ViewBinding(ZdflMxActivity target, View source) {
    this.target = target;

    target.teHouseArea = Utils.findRequiredViewAsType(source, R.id.teHouseArea, "field 'teHouseArea'", TextView.class);
    target.teZdsy = Utils.findRequiredViewAsType(source, R.id.teZdsy, "field 'teZdsy'", TextView.class);
    target.teDqzt = Utils.findRequiredViewAsType(source, R.id.teDqzt, "field 'teDqzt'", TextView.class);
    target.teZff = Utils.findRequiredViewAsType(source, R.id.teZff, "field 'teZff'", TextView.class);
    target.teCjsj = Utils.findRequiredViewAsType(source, R.id.teCjsj, "field 'teCjsj'", TextView.class);
    target.teZfsj = Utils.findRequiredViewAsType(source, R.id.teZfsj, "field 'teZfsj'", TextView.class);
    // A missing id or a view of the wrong type makes findRequiredViewAsType fail here, naming the
    // field in its message.
    target.teJe = Utils.findRequiredViewAsType(source, R.id.teJe, "field 'teJe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZdflMxActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teHouseArea = null;
    target.teZdsy = null;
    target.teDqzt = null;
    target.teZff = null;
    target.teCjsj = null;
    target.teZfsj = null;
    target.teJe = null;
  }
}

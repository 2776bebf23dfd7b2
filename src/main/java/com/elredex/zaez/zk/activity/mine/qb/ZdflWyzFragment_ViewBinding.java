/*
 * Connects a ZdflWyzFragment to its inflated layout: the constructor assigns listView, teDate and
 * llHead from the source view, and unbind sets them back to null.
 */
package com.elredex.zaez.zk.activity.mine.qb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class ZdflWyzFragment_ViewBinding implements Unbinder {
  private ZdflWyzFragment target;

  @UiThread
  public ZdflWyzFragment_ViewBinding(ZdflWyzFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view has another type, so the layout
    // must contain all three views.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.teDate = Utils.findRequiredViewAsType(source, R.id.teDate, "field 'teDate'", TextView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.llHead, "field 'llHead'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZdflWyzFragment target = this.target;
    // A repeated unbind throws here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.teDate = null;
    target.llHead = null;
  }
}

/*
 * Attaches the list screen's ListView and RefreshLayout to its fields by id and detaches them on
 * unbind. The one-argument constructor searches the activity's whole window decor view.
 */
package com.elredex.zaez.zk.activity.mine.zlht;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.view.RefreshLayout;

public class ZlhtListActivity_ViewBinding implements Unbinder {
  private ZlhtListActivity target;

  public ZlhtListActivity_ViewBinding(ZlhtListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZlhtListActivity_ViewBinding(ZlhtListActivity target, View source) {
    this.target = target;

    // Throws, with the field name in the message, if the layout lacks this id or holds another
    // view type there.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZlhtListActivity target = this.target;
    // Unbinding twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
    
    target.listView = null;
    target.refreshLayout = null;
  }
}

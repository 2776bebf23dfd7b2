/*
 * Connects the fragment's listView and refreshLayout fields to the views in its layout, and sets
 * them to null on unbind. ButterKnife.bind in onCreateView finds this class by the fragment's
 * class name. A second unbind throws, because the target was already cleared.
 */
package com.elredex.zaez.zk.activity.mine.lydd;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.view.RefreshLayout;

public class LyddWzfFragment_ViewBinding implements Unbinder {
  private LyddWzfFragment target;

  public LyddWzfFragment_ViewBinding(LyddWzfFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    LyddWzfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}

/*
 * Connects the withdrawal-record screen's date label, month header, list and refresh layout to
 * their views and releases them again. The one-argument constructor searches the activity's window
 * decor view, while the two-argument one searches any given root. Each lookup throws if its id is
 * missing, and unbind throws when called a second time.
 */
package com.elredex.zaez.zk.activity.mine.qb;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.view.RefreshLayout;

public class TxjlActivity_ViewBinding implements Unbinder {
  private TxjlActivity target;

  public TxjlActivity_ViewBinding(TxjlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TxjlActivity_ViewBinding(TxjlActivity target, View source) {
    this.target = target;

    target.teDate = Utils.findRequiredViewAsType(source, R.id.teDate, "field 'teDate'", TextView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.llHead, "field 'llHead'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    TxjlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail with the exception above.
    this.target = null;

    target.teDate = null;
    target.llHead = null;
    target.listView = null;
    target.refreshLayout = null;
  }
}

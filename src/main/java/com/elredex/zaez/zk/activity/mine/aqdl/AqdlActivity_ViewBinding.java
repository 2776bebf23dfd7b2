/*
 * Finds the three rows, assigns them to the activity's fields and sends their clicks to
 * onViewClicked through debouncing listeners. It keeps each view in its own field so unbind can
 * detach the listeners after the activity fields are cleared.
 */
package com.elredex.zaez.zk.activity.mine.aqdl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class AqdlActivity_ViewBinding implements Unbinder {
  private AqdlActivity target;

  /**
   * Keeps the ReSz view so unbind can still reach it after target.ReSz is nulled. The next two
   * fields do the same for ReSs and ReZw.
   */
  private View view2131230727;

  private View view2131230726;

  private View view2131230728;

  @UiThread
  public AqdlActivity_ViewBinding(AqdlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AqdlActivity_ViewBinding(final AqdlActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message names both the field and the
    // click method that need it.
    view = Utils.findRequiredView(source, R.id.ReSz, "field 'ReSz' and method 'onViewClicked'");
    target.ReSz = Utils.castView(view, R.id.ReSz, "field 'ReSz'", RelativeLayout.class);
    view2131230727 = view;
    // The debouncing listener filters rapid repeat taps, so one double tap doesn't open two setup
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ReSs, "field 'ReSs' and method 'onViewClicked'");
    target.ReSs = Utils.castView(view, R.id.ReSs, "field 'ReSs'", RelativeLayout.class);
    view2131230726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ReZw, "field 'ReZw' and method 'onViewClicked'");
    target.ReZw = Utils.castView(view, R.id.ReZw, "field 'ReZw'", RelativeLayout.class);
    view2131230728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AqdlActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ReSz = null;
    target.ReSs = null;
    target.ReZw = null;

    // The anonymous listeners hold the activity, so they are removed here to drop that reference
    // along with the views.
    view2131230727.setOnClickListener(null);
    view2131230727 = null;
    view2131230726.setOnClickListener(null);
    view2131230726 = null;
    view2131230728.setOnClickListener(null);
    view2131230728 = null;
  }
}

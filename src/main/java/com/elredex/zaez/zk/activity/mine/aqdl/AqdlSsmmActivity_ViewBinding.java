/*
 * Finds the indicator, the lock view, the title and the forgot-password text in the activity's
 * view tree and assigns them to the activity's fields. unbind sets all four back to null.
 */
package com.elredex.zaez.zk.activity.mine.aqdl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.elredex.zaez.zk.R;

public class AqdlSsmmActivity_ViewBinding implements Unbinder {
  private AqdlSsmmActivity target;

  @UiThread
  public AqdlSsmmActivity_ViewBinding(AqdlSsmmActivity target) {
    // Uses the window's decor view as the root, so it only works after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AqdlSsmmActivity_ViewBinding(AqdlSsmmActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type, and the message
    // names the field involved.
    target.patternIndicatorView = Utils.findRequiredViewAsType(source, R.id.pattern_indicator_view, "field 'patternIndicatorView'", PatternIndicatorView.class);
    target.patternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'patternLockView'", PatternLockerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.teForgetPsw = Utils.findRequiredViewAsType(source, R.id.teForgetPsw, "field 'teForgetPsw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AqdlSsmmActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patternIndicatorView = null;
    target.patternLockView = null;
    target.title = null;
    target.teForgetPsw = null;
  }
}

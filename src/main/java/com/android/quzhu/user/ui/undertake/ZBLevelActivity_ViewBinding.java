/*
 * Binds ZBLevelActivity's four annotated view fields from the activity's view tree and routes
 * clicks on empty_tv to its onClick; unbind reverses this. The constructor that takes only the
 * activity uses the window's decor view as the root to search, and each required lookup throws if
 * the id is absent or the view has the wrong type.
 */
package com.android.quzhu.user.ui.undertake;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;

public class ZBLevelActivity_ViewBinding implements Unbinder {
  private ZBLevelActivity target;

  private View emptyTv;

  @UiThread
  public ZBLevelActivity_ViewBinding(ZBLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZBLevelActivity_ViewBinding(final ZBLevelActivity target, View source) {
    this.target = target;

    View view;
    target.seekBarISL = Utils.findRequiredViewAsType(source, R.id.seekbar_isl, "field 'seekBarISL'", IndicatorStayLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", IndicatorSeekBar.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.empty_tv, "method 'onClick'");
    emptyTv = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZBLevelActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBarISL = null;
    target.tabLayout = null;
    target.seekBar = null;
    target.viewpager = null;

    // Removing the listener drops the view's reference to the activity once the bindings are
    // cleared.
    emptyTv.setOnClickListener(null);
    emptyTv = null;
  }
}

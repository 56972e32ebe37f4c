/*
 * Binds BaseTabListActivity's tabLayout and viewpager fields to the views with those ids, and
 * unbind sets both back to null.
 */
package com.android.quzhu.user.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.flyco.tablayout.SlidingTabLayout;

public class BaseTabListActivity_ViewBinding implements Unbinder {
  private BaseTabListActivity target;

  @UiThread
  public BaseTabListActivity_ViewBinding(BaseTabListActivity target) {
    // Searches the whole window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTabListActivity_ViewBinding(BaseTabListActivity target, View source) {
    this.target = target;

    // The view must exist and be a SlidingTabLayout; otherwise this throws, naming the field in
    // the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTabListActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}

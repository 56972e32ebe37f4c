/*
 * Binds ChumFragment's annotated views by id from a source view and routes taps on the filter,
 * issue and search icons to the fragment's onClick through debouncing listeners. The binder keeps
 * its own references to the three tapped views, so unbind can later remove their listeners as well
 * as null the fragment's fields. unbind works only once: a second call finds the target already
 * null and throws IllegalStateException.
 */
package com.android.quzhu.user.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.lib.common.views.TitleView;

public class ChumFragment_ViewBinding implements Unbinder {
  private ChumFragment target;

  private View filterIVView;
  private View searchIVView;
  private View issueIVView;

  @UiThread
  public ChumFragment_ViewBinding(final ChumFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing from source or the view
    // has another type, so the layout must contain all of these views.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", TitleView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    // filter_iv is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.filter_iv, "field 'filterIV' and method 'onClick'");
    target.filterIV = Utils.castView(view, R.id.filter_iv, "field 'filterIV'", ImageView.class);
    filterIVView = view;
    // The debouncing listener ignores a tap that comes right after one it has just passed on, so a
    // quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.issue_iv, "method 'onClick'");
    issueIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_iv, "method 'onClick'");
    searchIVView = view;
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
    ChumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.topview = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.filterIV = null;

    // Removing the listeners drops their hold on the fragment, so the views can no longer call
    // into it after unbinding.
    filterIVView.setOnClickListener(null);
    filterIVView = null;
    issueIVView.setOnClickListener(null);
    issueIVView = null;
    searchIVView.setOnClickListener(null);
    searchIVView = null;
  }
}

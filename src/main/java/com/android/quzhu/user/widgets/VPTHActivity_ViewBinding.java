/*
 * Wires VPTHActivity to its layout through ButterKnife. It fills tabLayout, viewPager and
 * issueLayout from the source view, and sends clicks on issue_layout and issue_iv to
 * target.onClick through debouncing listeners. unbind undoes both: it nulls the target's fields
 * and removes the click listeners. It may be called only once.
 */
package com.android.quzhu.user.widgets;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.google.android.material.tabs.TabLayout;

public class VPTHActivity_ViewBinding implements Unbinder {
  private VPTHActivity target;

  private View issueLayoutView;
  private View issueIvView;

  @UiThread
  public VPTHActivity_ViewBinding(VPTHActivity target) {
    // With only the activity given, its window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VPTHActivity_ViewBinding(final VPTHActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail when the id is absent from the layout or the view has another
    // type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_tab_content, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.issue_layout, "field 'issueLayout' and method 'onClick'");
    target.issueLayout = Utils.castView(view, R.id.issue_layout, "field 'issueLayout'", LinearLayout.class);
    // The clicked views are kept so unbind can remove their listeners.
    issueLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.issue_iv, "method 'onClick'");
    issueIvView = view;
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
    VPTHActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.issueLayout = null;

    issueLayoutView.setOnClickListener(null);
    issueLayoutView = null;
    issueIvView.setOnClickListener(null);
    issueIvView = null;
  }
}

/*
 * Wires PayRecodeActivity to its layout by writing five required views into the activity's fields
 * and sending clicks on time_iv, through a debouncing listener, to target.onClick. unbind reverses
 * this once: it nulls those fields and detaches the listener, and a second call throws.
 */
package com.android.quzhu.user.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.flyco.tablayout.SlidingTabLayout;

public class PayRecodeActivity_ViewBinding implements Unbinder {
  private PayRecodeActivity target;

  private View timeIv;

  @UiThread
  public PayRecodeActivity_ViewBinding(PayRecodeActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayRecodeActivity_ViewBinding(final PayRecodeActivity target, View source) {
    this.target = target;

    View view;
    // Assigns straight into the activity's fields, so introTV and the other bound fields must not
    // be private.
    target.introTV = Utils.findRequiredViewAsType(source, R.id.intro_tv, "field 'introTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTV'", TextView.class);
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTV'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.time_iv, "method 'onClick'");
    // Kept only so unbind can remove the listener, because the activity holds no field for the
    // time icon.
    timeIv = view;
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
    PayRecodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introTV = null;
    target.timeTV = null;
    target.priceTV = null;
    target.tabLayout = null;
    target.viewpager = null;

    // Detaching the listener drops the icon's link back to the activity.
    timeIv.setOnClickListener(null);
    timeIv = null;
  }
}

/*
 * Connects SplitActivity to its layout: the constructor fills the five view fields by id and
 * routes clicks on pay_tv to SplitActivity.onClick, and unbind clears them again.
 */
package com.android.quzhu.user.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.views.PayChooseView;

public class SplitActivity_ViewBinding implements Unbinder {
  private SplitActivity target;

  private View view7f0902e1;

  @UiThread
  public SplitActivity_ViewBinding(SplitActivity target) {
    // Uses the activity's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplitActivity_ViewBinding(final SplitActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws IllegalStateException naming the field.
    target.totalPriceTV = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTV'", TextView.class);
    target.payedPriceTV = Utils.findRequiredViewAsType(source, R.id.payed_price_tv, "field 'payedPriceTV'", TextView.class);
    target.unpayPriceTV = Utils.findRequiredViewAsType(source, R.id.unpay_price_tv, "field 'unpayPriceTV'", TextView.class);
    target.payView = Utils.findRequiredViewAsType(source, R.id.payChooseView, "field 'payView'", PayChooseView.class);
    target.priceEdit = Utils.findRequiredViewAsType(source, R.id.price_edit, "field 'priceEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pay_tv, "method 'onClick'");
    view7f0902e1 = view;
    // The listener is debounced, so a rapid second tap is dropped instead of starting another
    // payment.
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
    SplitActivity target = this.target;
    // unbind works only once; target is nulled before the fields, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalPriceTV = null;
    target.payedPriceTV = null;
    target.unpayPriceTV = null;
    target.payView = null;
    target.priceEdit = null;

    // Detaching the listener drops the anonymous class that holds the activity.
    view7f0902e1.setOnClickListener(null);
    view7f0902e1 = null;
  }
}

/*
 * Connects FBZZTwoActivity to its layout. The constructor finds the two RecyclerViews by id and
 * assigns them to the activity's fields, then routes clicks on the next and add views to the
 * activity's onClick through debouncing listeners. The one-argument constructor searches from the
 * window's decor view. unbind detaches both click listeners and nulls the bound fields and stored
 * views; a second call throws IllegalStateException.
 */
package com.android.quzhu.user.ui.issue;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class FBZZTwoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind; that null state is what makes a second unbind fail.
   */
  private FBZZTwoActivity target;

  private View view2131296331;

  private View view2131296929;

  @UiThread
  public FBZZTwoActivity_ViewBinding(FBZZTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FBZZTwoActivity_ViewBinding(final FBZZTwoActivity target, View source) {
    this.target = target;

    View view;
    // These required lookups fail with an error naming the field if the layout lacks the id.
    target.costRV = Utils.findRequiredViewAsType(source, R.id.cost_rv, "field 'costRV'", RecyclerView.class);
    target.facilityRV = Utils.findRequiredViewAsType(source, R.id.facility_rv, "field 'facilityRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.next_tv, "method 'onClick'");
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tv, "method 'onClick'");
    view2131296331 = view;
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
    FBZZTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.costRV = null;
    target.facilityRV = null;

    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
  }
}

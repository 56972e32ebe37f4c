/*
 * Adds to the base list binding: it binds scrollView and sureTV into the activity and routes
 * clicks on sure_tv and right_img to onClick through debouncing listeners. The super constructor
 * runs first, so the inherited views are bound before these. unbind clears this class's fields and
 * listeners and then calls super.unbind. A second unbind throws because target is already null.
 */
package com.android.quzhu.user.ui.serve;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseListActivity_ViewBinding;
import com.aries.ui.view.radius.RadiusTextView;

public class SPScenePriceActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private SPScenePriceActivity target;

  private View sureTvView;

  private View rightImgView;

  @UiThread
  public SPScenePriceActivity_ViewBinding(SPScenePriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SPScenePriceActivity_ViewBinding(final SPScenePriceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // sure_tv is both a field and a click source, so it is looked up once and then cast. castView
    // throws if the view is not a RadiusTextView.
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTV' and method 'onClick'");
    target.sureTV = Utils.castView(view, R.id.sure_tv, "field 'sureTV'", RadiusTextView.class);
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "method 'onClick'");
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target has been set to null.
    SPScenePriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.sureTV = null;

    sureTvView.setOnClickListener(null);
    sureTvView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}

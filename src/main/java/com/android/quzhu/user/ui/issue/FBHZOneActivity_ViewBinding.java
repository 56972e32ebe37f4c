/*
 * Binds FBHZOneActivity's annotated views and click handler for ButterKnife. The constructor looks
 * up photoView and areaTV and attaches debounced click listeners on area_tv and next_tv that both
 * call the activity's onClick. It keeps those two views so that unbind can remove the listeners
 * and clear the activity's fields.
 */
package com.android.quzhu.user.ui.issue;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.views.PhotoChooseView;

public class FBHZOneActivity_ViewBinding implements Unbinder {
  private FBHZOneActivity target;

  /**
   * Kept only so that unbind can detach the area_tv listener.
   */
  private View view7f090062;

  private View view7f0902a1;

  @UiThread
  public FBHZOneActivity_ViewBinding(FBHZOneActivity target) {
    // Uses the window's decor view as the root, so each id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FBHZOneActivity_ViewBinding(final FBHZOneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or is not a PhotoChooseView.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoChooseView, "field 'photoView'", PhotoChooseView.class);
    view = Utils.findRequiredView(source, R.id.area_tv, "field 'areaTV' and method 'onClick'");
    target.areaTV = Utils.castView(view, R.id.area_tv, "field 'areaTV'", TextView.class);
    view7f090062 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a handled one, so a quick
    // double tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "method 'onClick'");
    view7f0902a1 = view;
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
    FBHZOneActivity target = this.target;
    // A second call to unbind throws, because target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.areaTV = null;

    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f0902a1.setOnClickListener(null);
    view7f0902a1 = null;
  }
}

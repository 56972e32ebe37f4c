/*
 * Butter Knife binding that finds add_tv and next_tv in the activity's view tree and routes their
 * clicks through debouncing listeners to FBHZTwoActivity.onClick. unbind detaches both listeners
 * before the parent binding is cleared.
 */
package com.android.quzhu.user.ui.issue;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseListActivity_ViewBinding;

public class FBHZTwoActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private FBHZTwoActivity target;

  private View addTvView;

  private View nextTvView;

  @UiThread
  public FBHZTwoActivity_ViewBinding(FBHZTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FBHZTwoActivity_ViewBinding(final FBHZTwoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_tv, "method 'onClick'");
    addTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "method 'onClick'");
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target doubles as a bound flag: a second call throws, and the listeners are removed before
   * super.unbind.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    addTvView.setOnClickListener(null);
    addTvView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;

    super.unbind();
  }
}

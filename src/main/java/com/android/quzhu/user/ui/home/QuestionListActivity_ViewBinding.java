/*
 * Connects the right_text title view of a QuestionListActivity to its onClick method, on top of
 * the base list bindings, and undoes that on unbind.
 */
package com.android.quzhu.user.ui.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseListActivity_ViewBinding;

public class QuestionListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private QuestionListActivity target;

  private View rightTextView;

  @UiThread
  public QuestionListActivity_ViewBinding(QuestionListActivity target) {
    // With only the activity given, its window decor view is the view searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionListActivity_ViewBinding(QuestionListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if right_text is missing from the layout; the debouncing listener
    // collapses quick repeat taps into one call.
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; this listener is cleared before the base class releases its own
    // bindings.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;

    super.unbind();
  }
}

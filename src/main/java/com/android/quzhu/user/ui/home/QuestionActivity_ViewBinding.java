/*
 * Binds QuestionActivity's input field and routes clicks on the issue button to its onClick. The
 * button is kept in a field only so that unbind can remove its listener.
 */
package com.android.quzhu.user.ui.home;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  private View view7f0901f4;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no input_edit view or if that view is not an EditText.
    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'inputEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.issue_tv, "method 'onClick'");
    view7f0901f4 = view;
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
    QuestionActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws; the listener is removed because
    // it captures the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEdit = null;

    view7f0901f4.setOnClickListener(null);
    view7f0901f4 = null;
  }
}

/*
 * Binds the reason EditText to QuitHomeActivity.causeEdit and routes taps on sure_tv to its
 * onClick. unbind clears both and throws if called twice.
 */
package com.android.quzhu.user.ui.mine;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class QuitHomeActivity_ViewBinding implements Unbinder {
  private QuitHomeActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View sureTVView;

  @UiThread
  public QuitHomeActivity_ViewBinding(QuitHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuitHomeActivity_ViewBinding(final QuitHomeActivity target, View source) {
    this.target = target;

    target.causeEdit = Utils.findRequiredViewAsType(source, R.id.cause_edit, "field 'causeEdit'", EditText.class);
    // sure_tv is click-only: the activity gets no field for it, so this reference is the only
    // handle to it.
    View view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    sureTVView = view;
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
    QuitHomeActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.causeEdit = null;

    sureTVView.setOnClickListener(null);
    sureTVView = null;
  }
}

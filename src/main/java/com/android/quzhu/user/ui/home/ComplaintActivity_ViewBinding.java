/*
 * Connects ComplaintActivity's views. It looks up the required edit field and the confirm button
 * inside the given root view, and sends the button's clicks through a debouncing listener to the
 * activity's onClick. unbind() later removes that listener and clears both references.
 */
package com.android.quzhu.user.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.aries.ui.view.radius.RadiusEditText;

public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  /**
   * Kept so that unbind() can remove the click listener from the confirm button.
   */
  private View view7f0904f7;

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    // Searches for the views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    View view;
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", RadiusEditText.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    view7f0904f7 = view;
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
    ComplaintActivity target = this.target;
    // A second unbind() throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEdit = null;

    view7f0904f7.setOnClickListener(null);
    view7f0904f7 = null;
  }
}

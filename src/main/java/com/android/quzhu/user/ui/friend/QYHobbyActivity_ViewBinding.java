/*
 * Connects QYHobbyActivity's tag layout, summary text and confirm click to views under a root
 * view, and disconnects them on unbind. The one-argument constructor uses the window's decor view
 * as root. The required-view lookups throw if an id is absent or its view has the wrong type.
 */
package com.android.quzhu.user.ui.friend;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class QYHobbyActivity_ViewBinding implements Unbinder {
  private QYHobbyActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View view7f0904f7;

  @UiThread
  public QYHobbyActivity_ViewBinding(QYHobbyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QYHobbyActivity_ViewBinding(final QYHobbyActivity target, View source) {
    this.target = target;

    View view;
    target.tfLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'tfLayout'", TagFlowLayout.class);
    target.hobbyTV = Utils.findRequiredViewAsType(source, R.id.hobby_tv, "field 'hobbyTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    view7f0904f7 = view;
    // A debouncing listener collapses rapid repeated taps before forwarding to onClick.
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
    QYHobbyActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tfLayout = null;
    target.hobbyTV = null;

    view7f0904f7.setOnClickListener(null);
    view7f0904f7 = null;
  }
}

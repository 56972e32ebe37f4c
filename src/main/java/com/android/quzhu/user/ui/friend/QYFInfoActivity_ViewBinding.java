/*
 * Binds `QYFInfoActivity`'s views: the constructor resolves `headIV` and attaches click listeners
 * to four views, all forwarding to the activity's `onClick`, and `unbind` detaches them again.
 */
package com.android.quzhu.user.ui.friend;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class QYFInfoActivity_ViewBinding implements Unbinder {
  private QYFInfoActivity target;

  private View view2131297359;

  private View view2131297527;

  private View view2131296647;

  private View view2131297058;

  @UiThread
  public QYFInfoActivity_ViewBinding(QYFInfoActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QYFInfoActivity_ViewBinding(final QYFInfoActivity target, View source) {
    this.target = target;

    View view;
    // `findRequired...` throws if the id is missing from the layout; the quoted text names the
    // field or method in that error.
    target.headIV = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "method 'onClick'");
    view2131297359 = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    view2131297527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flower_rl, "method 'onClick'");
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pyq_rl, "method 'onClick'");
    view2131297058 = view;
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
    QYFInfoActivity target = this.target;
    // Bindings can be cleared only once; a second `unbind` throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIV = null;

    // Removing the listeners drops the views' references to the activity.
    view2131297359.setOnClickListener(null);
    view2131297359 = null;
    view2131297527.setOnClickListener(null);
    view2131297527 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131297058.setOnClickListener(null);
    view2131297058 = null;
  }
}

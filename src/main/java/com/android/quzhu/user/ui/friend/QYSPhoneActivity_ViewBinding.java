/*
 * Fills QYSPhoneActivity's recyclerView, clearEdit and shareIV fields from the layout and routes
 * share_iv and refresh_tv taps through a debouncing listener to onClick. unbind clears the three
 * fields and both listeners, and it may run only once.
 */
package com.android.quzhu.user.ui.friend;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.widgets.ClearEditText;

public class QYSPhoneActivity_ViewBinding implements Unbinder {
  private QYSPhoneActivity target;

  private View view2131297461;

  private View view2131297327;

  @UiThread
  public QYSPhoneActivity_ViewBinding(QYSPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QYSPhoneActivity_ViewBinding(final QYSPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.clearEdit = Utils.findRequiredViewAsType(source, R.id.clear_edit, "field 'clearEdit'", ClearEditText.class);
    // share_iv is both a field and a click target, so it is looked up once, cast to ImageView for
    // the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIV' and method 'onClick'");
    target.shareIV = Utils.castView(view, R.id.share_iv, "field 'shareIV'", ImageView.class);
    view2131297461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_tv, "method 'onClick'");
    view2131297327 = view;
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
    // Reading target into a local lets its fields be cleared after this.target is nulled, and the
    // nulled field is what makes a second call throw.
    QYSPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.clearEdit = null;
    target.shareIV = null;

    view2131297461.setOnClickListener(null);
    view2131297461 = null;
    view2131297327.setOnClickListener(null);
    view2131297327 = null;
  }
}

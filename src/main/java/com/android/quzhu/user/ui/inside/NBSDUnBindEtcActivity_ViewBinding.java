/*
 * Binds NBSDUnBindEtcActivity's views and the confirm click. The constructor looks up the three
 * required views in the source view and stores them on the target. It routes clicks on sure_tv to
 * target.onClick through a debouncing listener. unbind() reverses this by clearing the fields and
 * the listener.
 */
package com.android.quzhu.user.ui.inside;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.views.PhotoSimpleChooseView;

public class NBSDUnBindEtcActivity_ViewBinding implements Unbinder {
  private NBSDUnBindEtcActivity target;

  /**
   * Keeps the sure_tv view so unbind can remove its click listener.
   */
  private View view7f0904f7;

  @UiThread
  public NBSDUnBindEtcActivity_ViewBinding(NBSDUnBindEtcActivity target) {
    // With no explicit source, views are looked up in the Activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NBSDUnBindEtcActivity_ViewBinding(final NBSDUnBindEtcActivity target, View source) {
    this.target = target;

    View view;
    target.etcEdit = Utils.findRequiredViewAsType(source, R.id.etc_edit, "field 'etcEdit'", EditText.class);
    target.etcIV = Utils.findRequiredViewAsType(source, R.id.etc_iv, "field 'etcIV'", ImageView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.etc_pscv, "field 'photoView'", PhotoSimpleChooseView.class);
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
    NBSDUnBindEtcActivity target = this.target;
    // A second unbind call throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etcEdit = null;
    target.etcIV = null;
    target.photoView = null;

    view7f0904f7.setOnClickListener(null);
    view7f0904f7 = null;
  }
}

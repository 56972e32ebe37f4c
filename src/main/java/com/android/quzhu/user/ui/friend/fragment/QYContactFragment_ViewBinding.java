/*
 * Extends the base list binding by also binding clear_et to clearEdit; unbind clears that field
 * and then lets the base binding release the rest.
 */
package com.android.quzhu.user.ui.friend.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseListFragment_ViewBinding;
import com.android.quzhu.user.widgets.ClearEditText;

public class QYContactFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private QYContactFragment target;

  @UiThread
  public QYContactFragment_ViewBinding(QYContactFragment target, View source) {
    super(target, source);

    this.target = target;

    target.clearEdit = Utils.findRequiredViewAsType(source, R.id.clear_et, "field 'clearEdit'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    QYContactFragment target = this.target;
    // Clearing target first makes a second unbind throw before the base unbind runs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearEdit = null;

    super.unbind();
  }
}

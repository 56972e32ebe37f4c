/*
 * Connects AddAccountActivity to its layout. The constructor looks up the three edit fields and
 * the confirm button and wires the button to onClick; unbind reverses this. Binding fails at once
 * if a required view is missing from the layout.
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

public class AddAccountActivity_ViewBinding implements Unbinder {
  private AddAccountActivity target;

  private View view7f0904f7;

  @UiThread
  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    // With no root given, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAccountActivity_ViewBinding(final AddAccountActivity target, View source) {
    this.target = target;

    View view;
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.accountEdit = Utils.findRequiredViewAsType(source, R.id.account_edit, "field 'accountEdit'", EditText.class);
    target.bankNameEdit = Utils.findRequiredViewAsType(source, R.id.bank_name_edit, "field 'bankNameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    view7f0904f7 = view;
    // Drops repeated taps that arrive in quick succession before forwarding to onClick.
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
    AddAccountActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEdit = null;
    target.accountEdit = null;
    target.bankNameEdit = null;

    view7f0904f7.setOnClickListener(null);
    view7f0904f7 = null;
  }
}

/*
 * Binds FindPwdActivity's four edit fields and its code button, and routes clicks on the code and
 * confirm buttons to onClick through debouncing listeners. unbind clears the fields and removes
 * both listeners. The required-view helpers throw during binding if an id is missing or has the
 * wrong type.
 */
package com.android.quzhu.user.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

/**
 * 找回密码
 */
public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  private View view2131297692;

  private View view2131297527;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // Lookups start from the window's decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.verifyEdit = Utils.findRequiredViewAsType(source, R.id.verify_edit, "field 'verifyEdit'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", EditText.class);
    target.confirmPwdEdit = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_edit, "field 'confirmPwdEdit'", EditText.class);
    // verify_tv is both the verifyTV field and a click source, so it is fetched once and then cast
    // to TextView for the field.
    view = Utils.findRequiredView(source, R.id.verify_tv, "field 'verifyTV' and method 'onClick'");
    target.verifyTV = Utils.castView(view, R.id.verify_tv, "field 'verifyTV'", TextView.class);
    view2131297692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sure_tv is used only for clicks, so no field receives it.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    view2131297527 = view;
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
    FindPwdActivity target = this.target;
    // A second unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.verifyEdit = null;
    target.pwdEdit = null;
    target.confirmPwdEdit = null;
    target.verifyTV = null;

    // Both listeners are removed so that neither button still calls into the activity.
    view2131297692.setOnClickListener(null);
    view2131297692 = null;
    view2131297527.setOnClickListener(null);
    view2131297527 = null;
  }
}

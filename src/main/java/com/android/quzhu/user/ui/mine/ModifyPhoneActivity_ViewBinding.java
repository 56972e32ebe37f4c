/*
 * Binds ModifyPhoneActivity's four input fields and its verify label, and routes clicks on the
 * verify and confirm views to the activity's onClick. The constructor finds the views and wires
 * the listeners in one pass, and unbind clears both again. The two View fields exist only so
 * unbind can detach the listeners.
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

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  private View verifyTvView;

  private View sureTvView;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // Uses the window's decor view as the search root, so this must run after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.oldPhoneEdit = Utils.findRequiredViewAsType(source, R.id.old_phone_edit, "field 'oldPhoneEdit'", EditText.class);
    target.newPhoneEdit = Utils.findRequiredViewAsType(source, R.id.new_phone_edit, "field 'newPhoneEdit'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", EditText.class);
    target.verifyEdit = Utils.findRequiredViewAsType(source, R.id.verify_edit, "field 'verifyEdit'", EditText.class);
    // verify_tv is looked up once so the same instance fills verifyTV and gets the click listener.
    view = Utils.findRequiredView(source, R.id.verify_tv, "field 'verifyTV' and method 'onClick'");
    target.verifyTV = Utils.castView(view, R.id.verify_tv, "field 'verifyTV'", TextView.class);
    verifyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sure_tv is bound only for clicks; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    sureTvView = view;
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
    ModifyPhoneActivity target = this.target;
    // Calling unbind twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPhoneEdit = null;
    target.newPhoneEdit = null;
    target.pwdEdit = null;
    target.verifyEdit = null;
    target.verifyTV = null;

    // Removing the listeners keeps clicks after unbind from reaching an activity whose bound
    // fields are now null.
    verifyTvView.setOnClickListener(null);
    verifyTvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}

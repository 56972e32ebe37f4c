/*
 * Wires IdentifyActivity to its layout. The constructor looks up each required view by id, assigns
 * it to the activity's annotated field, and forwards clicks on sure_tv to onClick. unbind()
 * reverses all of this: it nulls the fields and detaches the click listener, and it may run only
 * once per binding.
 */
package com.android.quzhu.user.ui.mine;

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

public class IdentifyActivity_ViewBinding implements Unbinder {
  private IdentifyActivity target;

  private View sureView;

  @UiThread
  public IdentifyActivity_ViewBinding(IdentifyActivity activity) {
    // Without an explicit source view, lookups are made against the activity window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyActivity_ViewBinding(final IdentifyActivity target, View source) {
    this.target = target;

    target.positiveIV = Utils.findRequiredViewAsType(source, R.id.positive_iv, "field 'positiveIV'", ImageView.class);
    target.positiveView = Utils.findRequiredViewAsType(source, R.id.positive_pscv, "field 'positiveView'", PhotoSimpleChooseView.class);
    target.reverseIV = Utils.findRequiredViewAsType(source, R.id.reverse_iv, "field 'reverseIV'", ImageView.class);
    target.reverseView = Utils.findRequiredViewAsType(source, R.id.reverse_pscv, "field 'reverseView'", PhotoSimpleChooseView.class);
    target.idIV = Utils.findRequiredViewAsType(source, R.id.id_iv, "field 'idIV'", ImageView.class);
    target.idView = Utils.findRequiredViewAsType(source, R.id.id_pscv, "field 'idView'", PhotoSimpleChooseView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.idEdit = Utils.findRequiredViewAsType(source, R.id.id_edit, "field 'idEdit'", EditText.class);
    // The confirm view is kept in a field so that unbind() can remove its listener later.
    sureView = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    // The debouncing listener filters out rapid repeat taps before they reach onClick, which
    // limits duplicate submissions.
    sureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyActivity target = this.target;
    // A second unbind() throws, because target has already been cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

    target.positiveIV = null;
    target.positiveView = null;
    target.reverseIV = null;
    target.reverseView = null;
    target.idIV = null;
    target.idView = null;
    target.nameEdit = null;
    target.idEdit = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}

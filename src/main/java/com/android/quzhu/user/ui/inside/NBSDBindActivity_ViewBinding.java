/*
 * Binds the activity's code input, radio group and first radio button from the view tree, and
 * sends taps on the scan and confirm views to the activity's onClick through Butterknife
 * debouncing listeners. The one-argument constructor uses the window's decor view as the root.
 * unbind clears the three fields and detaches both listeners, and it may run only once.
 */
package com.android.quzhu.user.ui.inside;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class NBSDBindActivity_ViewBinding implements Unbinder {
  private NBSDBindActivity target;

  private View scanIv;

  private View sureTv;

  @UiThread
  public NBSDBindActivity_ViewBinding(NBSDBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NBSDBindActivity_ViewBinding(final NBSDBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so a layout missing any of these views fails at bind time.
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    target.etcRG = Utils.findRequiredViewAsType(source, R.id.etc_rg, "field 'etcRG'", RadioGroup.class);
    target.etcRB1 = Utils.findRequiredViewAsType(source, R.id.etc_rb1, "field 'etcRB1'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.scan_iv, "method 'onClick'");
    // The view is kept in a field so unbind can remove its listener later.
    scanIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    sureTv = view;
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
    NBSDBindActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEdit = null;
    target.etcRG = null;
    target.etcRB1 = null;

    scanIv.setOnClickListener(null);
    scanIv = null;
    sureTv.setOnClickListener(null);
    sureTv = null;
  }
}

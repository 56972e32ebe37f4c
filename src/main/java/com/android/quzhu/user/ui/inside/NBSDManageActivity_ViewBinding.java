/*
 * Extends the base list binding to bind nameTV and send sure_tv taps to the activity's onClick
 * through a Butterknife debouncing listener. unbind clears the field and detaches the listener
 * before running the base unbind, and a second call throws.
 */
package com.android.quzhu.user.ui.inside;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseListActivity_ViewBinding;

public class NBSDManageActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private NBSDManageActivity target;

  private View sureTv;

  @UiThread
  public NBSDManageActivity_ViewBinding(NBSDManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NBSDManageActivity_ViewBinding(final NBSDManageActivity target, View source) {
    // The base binding runs first, so the list views are bound before this class's lookups.
    super(target, source);

    this.target = target;

    View view;
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    // The view is kept so unbind can remove its listener.
    sureTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NBSDManageActivity target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTV = null;

    sureTv.setOnClickListener(null);
    sureTv = null;

    super.unbind();
  }
}

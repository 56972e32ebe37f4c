/*
 * Extends the base list binding so that it also assigns topView, whose background scrollFlip
 * fades. The base constructor binds its own views first. unbind clears topView, then hands off to
 * the base, and throws if called a second time.
 */
package com.android.quzhu.user.ui.undertake;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseListActivity_ViewBinding;
import com.lib.common.views.TitleView;

public class ZBInviteActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private ZBInviteActivity target;

  @UiThread
  public ZBInviteActivity_ViewBinding(ZBInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZBInviteActivity_ViewBinding(ZBInviteActivity target, View source) {
    super(target, source);

    this.target = target;

    target.topView = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topView'", TitleView.class);
  }

  @Override
  public void unbind() {
    ZBInviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared before super.unbind so that this class's field is released even though the base then
    // clears its own.
    target.topView = null;

    super.unbind();
  }
}

/*
 * Adds the search field lookup on top of the base tab-list binding. unbind clears searchEdit
 * before handing over to the base unbind, and a second call throws.
 */
package com.android.quzhu.user.ui.inside;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseTabListActivity_ViewBinding;
import com.android.quzhu.user.widgets.ClearEditText;

public class NBSDHomeActivity_ViewBinding extends BaseTabListActivity_ViewBinding {
  private NBSDHomeActivity target;

  @UiThread
  public NBSDHomeActivity_ViewBinding(NBSDHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NBSDHomeActivity_ViewBinding(NBSDHomeActivity target, View source) {
    // The base binding runs first, so its views are bound before this class looks up its own.
    super(target, source);

    this.target = target;

    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_cet, "field 'searchEdit'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    NBSDHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;

    // This class's target is nulled before delegating, so a repeated unbind throws here before
    // reaching the base.
    super.unbind();
  }
}

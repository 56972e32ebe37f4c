/*
 * Binds the search field and the empty-state layout into SPSearchActivity after the base list
 * binding has run. Each lookup throws if its id is missing or the view has another type. unbind
 * clears these two fields and then calls the base unbind, and it throws if called a second time.
 */
package com.android.quzhu.user.ui.serve;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseListActivity_ViewBinding;
import com.android.quzhu.user.widgets.ClearEditText;

public class SPSearchActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private SPSearchActivity target;

  @UiThread
  public SPSearchActivity_ViewBinding(SPSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SPSearchActivity_ViewBinding(SPSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.clearEdit = Utils.findRequiredViewAsType(source, R.id.search_cet, "field 'clearEdit'", ClearEditText.class);
    target.emptyLL = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has been set to null.
    SPSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearEdit = null;
    target.emptyLL = null;

    // The base bindings are released only after this class's fields are cleared.
    super.unbind();
  }
}

/*
 * Binds the drop menu and the search box of HouseListActivity on top of the views bound by the
 * base list binding, which the super constructor handles first.
 */
package com.android.quzhu.user.ui.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseListActivity_ViewBinding;
import com.android.quzhu.user.widgets.ClearEditText;
import com.lib.common.views.dropmenu.SimpleDropMenu;

public class HouseListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private HouseListActivity target;

  @UiThread
  public HouseListActivity_ViewBinding(HouseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseListActivity_ViewBinding(HouseListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", SimpleDropMenu.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_cet, "field 'searchEdit'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    HouseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind throw; this class's fields are cleared before
    // super.unbind releases the base class's views.
    this.target = null;

    target.dropDownMenu = null;
    target.searchEdit = null;

    super.unbind();
  }
}

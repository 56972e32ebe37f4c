/*
 * Connects ZBSearchActivity's annotated fields and click handler to views in its layout, and
 * undoes this on unbind. The constructor looks up the drop menu, search box and area label as
 * required views and wires a debounced click on area_ll to onClick. unbind nulls the same fields,
 * removes that listener and delegates to the base binding. It may be called only once.
 */
package com.android.quzhu.user.ui.undertake;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseListActivity_ViewBinding;
import com.android.quzhu.user.widgets.ClearEditText;
import com.lib.common.views.dropmenu.SimpleDropMenu;

public class ZBSearchActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private ZBSearchActivity target;

  private View view7f090060;

  @UiThread
  public ZBSearchActivity_ViewBinding(ZBSearchActivity target) {
    // With no explicit root, the views are searched for under the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZBSearchActivity_ViewBinding(final ZBSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", SimpleDropMenu.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_cet, "field 'searchEdit'", ClearEditText.class);
    target.areaTV = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.area_ll, "method 'onClick'");
    // Kept so unbind can remove the click listener from the same view.
    view7f090060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZBSearchActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.searchEdit = null;
    target.areaTV = null;

    view7f090060.setOnClickListener(null);
    view7f090060 = null;

    super.unbind();
  }
}

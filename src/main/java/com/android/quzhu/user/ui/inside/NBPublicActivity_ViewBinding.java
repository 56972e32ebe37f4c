/*
 * Binds the tab strip, pager and search field of the public-listing screen into the activity's
 * fields by id, and clears them when unbound.
 */
package com.android.quzhu.user.ui.inside;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.widgets.ClearEditText;
import com.flyco.tablayout.SlidingTabLayout;

public class NBPublicActivity_ViewBinding implements Unbinder {
  private NBPublicActivity target;

  @UiThread
  public NBPublicActivity_ViewBinding(NBPublicActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NBPublicActivity_ViewBinding(NBPublicActivity target, View source) {
    this.target = target;

    // If an id is missing from the layout or has the wrong type, the lookup throws an exception
    // naming the field in quotes.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.clear_edit, "field 'searchEdit'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NBPublicActivity target = this.target;
    // A second unbind throws. The target is cleared first so this binding keeps no reference to
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbinding.
    target.tabLayout = null;
    target.viewpager = null;
    target.searchEdit = null;
  }
}

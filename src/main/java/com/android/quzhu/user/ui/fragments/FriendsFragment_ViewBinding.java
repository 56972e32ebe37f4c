/*
 * Binds FriendsFragment's five annotated fields by id from a source view and routes taps on seven
 * views to the fragment's single onClick through debouncing listeners. The seven tap targets are
 * kept only in this binder so that unbind can remove their listeners. Only the annotated fields
 * are set here; the tab-row views that FriendsFragment finds itself in findViews are left to it.
 * unbind works once; a second call throws because the target is already null.
 */
package com.android.quzhu.user.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.google.android.material.appbar.AppBarLayout;

public class FriendsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; while it is non-null the bindings are live.
   */
  private FriendsFragment target;

  /**
   * References to the tap targets, held only so that unbind can detach their listeners; none of
   * them is also a field on the fragment.
   */
  private View msgLLView;
  private View contactLLView;
  private View commentLLView;
  private View addIVView;
  private View personIVView;
  private View notifyLLView;
  private View headLLView;

  @UiThread
  public FriendsFragment_ViewBinding(final FriendsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing from source or the view has
    // another type, e.g. root_ll must be a Toolbar.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.headIV = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
    target.rootLL = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLL'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    // A tap that comes right after one already passed on is ignored, so a quick double tap on a
    // row reaches onClick once. onClick tells the seven views apart by id.
    view = Utils.findRequiredView(source, R.id.msg_ll, "method 'onClick'");
    msgLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_ll, "method 'onClick'");
    contactLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_ll, "method 'onClick'");
    commentLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'onClick'");
    addIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_iv, "method 'onClick'");
    personIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_ll, "method 'onClick'");
    notifyLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_ll, "method 'onClick'");
    headLLView = view;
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
    FriendsFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's old views be released while the fragment itself lives
    // on.
    target.viewpager = null;
    target.headIV = null;
    target.nameTV = null;
    target.rootLL = null;
    target.appBar = null;

    // Detaching each listener stops its view from calling back into the fragment and drops its
    // hold on it.
    msgLLView.setOnClickListener(null);
    msgLLView = null;
    contactLLView.setOnClickListener(null);
    contactLLView = null;
    commentLLView.setOnClickListener(null);
    commentLLView = null;
    addIVView.setOnClickListener(null);
    addIVView = null;
    personIVView.setOnClickListener(null);
    personIVView = null;
    notifyLLView.setOnClickListener(null);
    notifyLLView = null;
    headLLView.setOnClickListener(null);
    headLLView = null;
  }
}

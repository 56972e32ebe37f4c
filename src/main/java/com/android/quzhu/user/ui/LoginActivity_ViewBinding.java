/*
 * Connects LoginActivity to its layout: the constructor looks up the three view fields by id and
 * gives the three social buttons click listeners that call LoginActivity.onClick. It keeps each
 * button so that unbind can detach its listener later.
 */
package com.android.quzhu.user.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.flyco.tablayout.SlidingTabLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0905b4;

  private View view7f0905b3;

  private View view7f090323;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, the lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.versionTV = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weixin_ll, "method 'onClick'");
    view7f0905b4 = view;
    // DebouncingOnClickListener drops further clicks until it re-enables on a later main-thread
    // pass, so one tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_ll, "method 'onClick'");
    view7f0905b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_ll, "method 'onClick'");
    view7f090323 = view;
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
    LoginActivity target = this.target;
    // A second unbind fails fast here, because target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.versionTV = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    view7f0905b4.setOnClickListener(null);
    view7f0905b4 = null;
    view7f0905b3.setOnClickListener(null);
    view7f0905b3 = null;
    view7f090323.setOnClickListener(null);
    view7f090323 = null;
  }
}

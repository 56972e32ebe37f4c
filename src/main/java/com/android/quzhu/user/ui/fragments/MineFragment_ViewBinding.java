/*
 * Connects MineFragment's five view fields and its onClick method to the inflated layout. The
 * constructor looks up each id in source, casts and assigns the fields, and gives each clickable
 * view a debouncing listener that forwards to target.onClick. It also keeps each clickable view in
 * a field of its own. unbind undoes all of this: it clears the fragment's fields, removes every
 * listener and drops the kept views. unbind may run only once per binding.
 */
package com.android.quzhu.user.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private MineFragment target;

  /**
   * Each of the 23 View fields below holds one clickable view, so unbind can remove its listener;
   * they match the ids in the fragment's click annotation.
   */
  private View deviceTvView;
  private View signLayoutView;
  private View loginLayoutView;
  private View headImgView;
  private View orderLlView;
  private View favLlView;
  private View balanceLlView;
  private View commentLlView;
  private View couponLlView;
  private View billRlView;
  private View profileRlView;
  private View feedbackRlView;
  private View deviceRlView;
  private View myhomeLlView;
  private View vipLlView;
  private View undertakeLlView;
  private View insideLlView;
  private View servePeopleLlView;
  private View fixLlView;
  private View hotPhoneRlView;
  private View rlBigView;
  private View rlSmallView;
  private View zbIvView;

  /**
   * Must run on the main thread. source is the inflated root, and each required lookup throws if
   * an id is missing, naming the field or method in the message.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message when the view is absent.
    view = Utils.findRequiredView(source, R.id.device_tv, "field 'deviceTV' and method 'onClick'");
    // castView fails if the found view is not a TextView, so the layout type must match the field
    // type.
    target.deviceTV = Utils.castView(view, R.id.device_tv, "field 'deviceTV'", TextView.class);
    deviceTvView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one; all debouncing listeners share this gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same find, cast, store and listen sequence repeats for each view that is both a field
    // and a click target.
    view = Utils.findRequiredView(source, R.id.sign_layout, "field 'signLL' and method 'onClick'");
    target.signLL = Utils.castView(view, R.id.sign_layout, "field 'signLL'", LinearLayout.class);
    signLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_layout, "field 'loginLL' and method 'onClick'");
    target.loginLL = Utils.castView(view, R.id.login_layout, "field 'loginLL'", LinearLayout.class);
    loginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headIV' and method 'onClick'");
    target.headIV = Utils.castView(view, R.id.head_img, "field 'headIV'", ImageView.class);
    headImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // name_tv has no click binding, so only the field is set and no view is kept for unbind.
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
    // From here on, views only carry clicks; they are not fields on the fragment and are kept only
    // in this class.
    view = Utils.findRequiredView(source, R.id.order_ll, "method 'onClick'");
    orderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fav_ll, "method 'onClick'");
    favLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_ll, "method 'onClick'");
    balanceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_ll, "method 'onClick'");
    commentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_ll, "method 'onClick'");
    couponLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_rl, "method 'onClick'");
    billRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_rl, "method 'onClick'");
    profileRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_rl, "method 'onClick'");
    feedbackRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_rl, "method 'onClick'");
    deviceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myhome_ll, "method 'onClick'");
    myhomeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_ll, "method 'onClick'");
    vipLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.undertake_ll, "method 'onClick'");
    undertakeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // inside_ll forwards like the rest; the fragment's handler decides whether to fetch user info
    // again before navigating.
    view = Utils.findRequiredView(source, R.id.inside_ll, "method 'onClick'");
    insideLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serve_people_ll, "method 'onClick'");
    servePeopleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fix_ll, "method 'onClick'");
    fixLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_phone_rl, "method 'onClick'");
    hotPhoneRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_big, "method 'onClick'");
    rlBigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_small, "method 'onClick'");
    rlSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last view bound; zb_iv shares its route with undertake_ll in the fragment.
    view = Utils.findRequiredView(source, R.id.zb_iv, "method 'onClick'");
    zbIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it so the listeners are still removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so a later refreshInfo call throws inside
    // its try and only prints the exception.
    target.deviceTV = null;
    target.signLL = null;
    target.loginLL = null;
    target.headIV = null;
    target.nameTV = null;

    // Removing each listener stops the views from calling back into the fragment; the reference is
    // then dropped.
    deviceTvView.setOnClickListener(null);
    deviceTvView = null;
    signLayoutView.setOnClickListener(null);
    signLayoutView = null;
    loginLayoutView.setOnClickListener(null);
    loginLayoutView = null;
    headImgView.setOnClickListener(null);
    headImgView = null;
    orderLlView.setOnClickListener(null);
    orderLlView = null;
    favLlView.setOnClickListener(null);
    favLlView = null;
    balanceLlView.setOnClickListener(null);
    balanceLlView = null;
    commentLlView.setOnClickListener(null);
    commentLlView = null;
    couponLlView.setOnClickListener(null);
    couponLlView = null;
    billRlView.setOnClickListener(null);
    billRlView = null;
    profileRlView.setOnClickListener(null);
    profileRlView = null;
    feedbackRlView.setOnClickListener(null);
    feedbackRlView = null;
    deviceRlView.setOnClickListener(null);
    deviceRlView = null;
    myhomeLlView.setOnClickListener(null);
    myhomeLlView = null;
    vipLlView.setOnClickListener(null);
    vipLlView = null;
    undertakeLlView.setOnClickListener(null);
    undertakeLlView = null;
    insideLlView.setOnClickListener(null);
    insideLlView = null;
    servePeopleLlView.setOnClickListener(null);
    servePeopleLlView = null;
    fixLlView.setOnClickListener(null);
    fixLlView = null;
    hotPhoneRlView.setOnClickListener(null);
    hotPhoneRlView = null;
    rlBigView.setOnClickListener(null);
    rlBigView = null;
    rlSmallView.setOnClickListener(null);
    rlSmallView = null;
    // The last listener removed, which completes the reverse of the constructor.
    zbIvView.setOnClickListener(null);
    zbIvView = null;
  }
}

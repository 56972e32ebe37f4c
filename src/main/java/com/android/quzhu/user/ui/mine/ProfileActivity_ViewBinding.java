/*
 * Connects a ProfileActivity to its layout: it looks up seven clickable views and four fields by
 * id, routes every click to the activity's single onClick(View), and undoes all of it in unbind.
 * The constructor fills the activity's fields and listeners in one pass. The private View fields
 * exist only so unbind can clear those listeners later. unbind may run once, after which the
 * activity's bound fields are null.
 */
package com.android.quzhu.user.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.views.PhotoSimpleChooseView;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that null is how a second unbind call is detected.
   */
  private ProfileActivity target;

  private View nameTVView;

  private View verifyRlView;

  private View phoneRlView;

  private View logoutRlView;

  private View pwdRlView;

  private View policyTVView;

  private View serveTVView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // With no explicit root, the window's decor view is searched, so any id in the activity's
    // whole view tree can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the description string if name_tv is absent.
    // This one view is both stored in a field and given a click handler.
    view = Utils.findRequiredView(source, R.id.name_tv, "field 'nameTV' and method 'onClick'");
    // castView also checks that the found view is a TextView before it is assigned.
    target.nameTV = Utils.castView(view, R.id.name_tv, "field 'nameTV'", TextView.class);
    nameTVView = view;
    // The debouncing listener drops rapid repeat taps. Every handler here forwards to the same
    // onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are only stored, with no click handler, so they need no View field for
    // unbind to clean up.
    target.verifyTV = Utils.findRequiredViewAsType(source, R.id.verify_tv, "field 'verifyTV'", TextView.class);
    target.headIV = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIV'", ImageView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.head_pscv, "field 'photoView'", PhotoSimpleChooseView.class);
    view = Utils.findRequiredView(source, R.id.verify_rl, "method 'onClick'");
    verifyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_rl, "method 'onClick'");
    phoneRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_rl, "method 'onClick'");
    logoutRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_rl, "method 'onClick'");
    pwdRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy_tv, "method 'onClick'");
    policyTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serve_tv, "method 'onClick'");
    serveTVView = view;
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
    ProfileActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTV = null;
    target.verifyTV = null;
    target.headIV = null;
    target.photoView = null;

    nameTVView.setOnClickListener(null);
    nameTVView = null;
    verifyRlView.setOnClickListener(null);
    verifyRlView = null;
    phoneRlView.setOnClickListener(null);
    phoneRlView = null;
    logoutRlView.setOnClickListener(null);
    logoutRlView = null;
    pwdRlView.setOnClickListener(null);
    pwdRlView = null;
    policyTVView.setOnClickListener(null);
    policyTVView = null;
    serveTVView.setOnClickListener(null);
    serveTVView = null;
  }
}

/*
 * Wires the seven clickable profile views (hobby_tv, trade_tv and the five checkboxes) to
 * QYProfileActivity.onClick and keeps a reference to each so unbind can detach them. It sets no
 * fields on the activity, which looks its views up itself in findViews. Each listener is a
 * DebouncingOnClickListener, so a second tap that arrives in quick succession is dropped before it
 * reaches onClick.
 */
package com.android.quzhu.user.ui.friend;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class QYProfileActivity_ViewBinding implements Unbinder {
  private QYProfileActivity target;

  private View view2131296699;

  private View view2131297610;

  private View view2131296604;

  private View view2131296323;

  private View view2131296329;

  private View view2131296330;

  private View view2131296325;

  @UiThread
  public QYProfileActivity_ViewBinding(QYProfileActivity target) {
    // Uses the activity window's decor view as the root for all the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QYProfileActivity_ViewBinding(final QYProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming "method 'onClick'", if the id is absent from the layout, so
    // every id bound here must exist in activity_qy_profile.
    view = Utils.findRequiredView(source, R.id.hobby_tv, "method 'onClick'");
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_tv, "method 'onClick'");
    view2131297610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.excuse_cb, "method 'onClick'");
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_chum_cb, "method 'onClick'");
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_nearby_cb, "method 'onClick'");
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_trade_cb, "method 'onClick'");
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_hobby_cb, "method 'onClick'");
    view2131296325 = view;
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
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its hold on the activity, and nulling the field releases the
    // view itself.
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131297610.setOnClickListener(null);
    view2131297610 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
  }
}

/*
 * Binds ZBGreenHandActivity's train_tv, exam_tv and image views. Each view is stored in an
 * activity field and also gets a click listener that calls onClick, so one lookup serves both.
 * unbind nulls the three fields, removes the three listeners and drops its own references. A
 * second call throws because target is cleared first.
 */
package com.android.quzhu.user.ui.undertake;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class ZBGreenHandActivity_ViewBinding implements Unbinder {
  private ZBGreenHandActivity target;

  private View trainTVView;

  private View examTVView;

  private View imageIVView;

  @UiThread
  public ZBGreenHandActivity_ViewBinding(ZBGreenHandActivity target) {
    // Uses the window's decor view, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZBGreenHandActivity_ViewBinding(final ZBGreenHandActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout and castView fails when the
    // view isn't a TextView; the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.train_tv, "field 'trainTV' and method 'onClick'");
    target.trainTV = Utils.castView(view, R.id.train_tv, "field 'trainTV'", TextView.class);
    trainTVView = view;
    // Debounced: a second tap in the same main-thread pass is dropped, so a tab switch or the exam
    // launch can't fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_tv, "field 'examTV' and method 'onClick'");
    target.examTV = Utils.castView(view, R.id.exam_tv, "field 'examTV'", TextView.class);
    examTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    imageIVView = view;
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
    ZBGreenHandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the views are released, so a repeat call hits the throw above
    // instead of clearing twice.
    this.target = null;

    target.trainTV = null;
    target.examTV = null;
    target.image = null;

    trainTVView.setOnClickListener(null);
    trainTVView = null;
    examTVView.setOnClickListener(null);
    examTVView = null;
    imageIVView.setOnClickListener(null);
    imageIVView = null;
  }
}

/*
 * Connects the three flower rows and the confirm button of a CommentZBActivity to its single
 * onClick method, which tells the views apart by id. Each view it finds is kept in its own field
 * so unbind can remove that view's listener. unbind may run only once; a second call throws.
 */
package com.android.quzhu.user.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class CommentZBActivity_ViewBinding implements Unbinder {
  private CommentZBActivity target;

  private View view7f09021d;

  private View view7f09021e;

  private View view7f09021f;

  private View view7f0904f7;

  @UiThread
  public CommentZBActivity_ViewBinding(CommentZBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentZBActivity_ViewBinding(final CommentZBActivity target, View source) {
    this.target = target;

    // This one local is reused for each lookup. Each result is also stored in its own field before
    // its listener is attached.
    View view;
    // findRequiredView throws if layout1 is not found under source, and the same holds for each
    // later lookup.
    view = Utils.findRequiredView(source, R.id.layout1, "method 'onClick'");
    view7f09021d = view;
    // Debouncing ignores a click that arrives before the previous one is released. A fast double
    // tap on confirm therefore reaches onClick, and saveCommentTask, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout2, "method 'onClick'");
    view7f09021e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout3, "method 'onClick'");
    view7f09021f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    view7f0904f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw here, instead of calling into the view
    // fields that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f09021d.setOnClickListener(null);
    view7f09021d = null;
    view7f09021e.setOnClickListener(null);
    view7f09021e = null;
    view7f09021f.setOnClickListener(null);
    view7f09021f = null;
    view7f0904f7.setOnClickListener(null);
    view7f0904f7 = null;
  }
}

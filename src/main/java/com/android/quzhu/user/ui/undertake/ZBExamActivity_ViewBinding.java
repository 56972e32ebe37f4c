/*
 * Wires ZBExamActivity to its layout. The constructor looks up the head image, question list,
 * description and title views in the given root, stores them in the activity's fields and routes
 * sure_tv clicks to onClick. unbind nulls those fields and removes the listener; it has no base
 * binding to chain to. A second unbind throws because target is cleared on the first.
 */
package com.android.quzhu.user.ui.undertake;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

public class ZBExamActivity_ViewBinding implements Unbinder {
  private ZBExamActivity target;

  private View sureTVView;

  @UiThread
  public ZBExamActivity_ViewBinding(ZBExamActivity target) {
    // Uses the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZBExamActivity_ViewBinding(final ZBExamActivity target, View source) {
    this.target = target;

    target.headIV = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIV'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTV'", TextView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    sureTVView = view;
    // Debouncing drops a second click that arrives in the same main-thread pass, so one double tap
    // can't check and submit the answers twice.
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
    ZBExamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIV = null;
    target.recyclerView = null;
    target.contentTV = null;
    target.titleTV = null;

    sureTVView.setOnClickListener(null);
    sureTVView = null;
  }
}

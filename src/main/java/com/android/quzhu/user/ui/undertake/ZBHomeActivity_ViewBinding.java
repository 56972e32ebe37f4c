/*
 * Connects ZBHomeActivity to its inflated layout. The constructor assigns scrollView and rankView,
 * then attaches a debouncing click listener to fourteen views, and each listener forwards the
 * tapped view to target.onClick. onClick then branches on the view's id. Each clicked view is kept
 * in its own field only so that unbind can detach its listener later. unbind clears the activity's
 * bound fields and this object's references, and it throws if called a second time.
 */
package com.android.quzhu.user.ui.undertake;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.undertake.views.ZBRankView;

public class ZBHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings are already cleared.
   */
  private ZBHomeActivity target;

  /**
   * Each of these fields holds one clickable view from the constructor, so unbind can remove its
   * listener and drop the reference.
   */
  private View view7f09022b;

  private View view7f090509;

  private View view7f090124;

  private View view7f0900cd;

  private View view7f0901cc;

  private View view7f09012d;

  private View view7f0904c0;

  private View view7f090551;

  private View view7f09054b;

  private View view7f090508;

  private View view7f09050a;

  private View view7f0904ed;

  private View view7f0901f0;

  private View view7f090499;

  @UiThread
  public ZBHomeActivity_ViewBinding(ZBHomeActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZBHomeActivity_ViewBinding(final ZBHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type, so a
    // layout change fails when the screen opens, not later.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.rankView = Utils.findRequiredViewAsType(source, R.id.rank_view, "field 'rankView'", ZBRankView.class);
    // The description text only appears in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.level_ll, "method 'onClick'");
    view7f09022b = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets the single onClick method tell the fourteen sources apart
        // by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_ll, "method 'onClick'");
    view7f090509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discount_ll, "method 'onClick'");
    view7f090124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_ll, "method 'onClick'");
    view7f0900cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_discount_ll, "method 'onClick'");
    view7f0901cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.earn_detail_tv, "method 'onClick'");
    view7f09012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_order_tv, "method 'onClick'");
    view7f0904c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.truth_tv, "method 'onClick'");
    view7f090551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.train_tv, "method 'onClick'");
    view7f09054b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_center_tv, "method 'onClick'");
    view7f090508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.team_ll, "method 'onClick'");
    view7f09050a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.strategy_tv, "method 'onClick'");
    view7f0904ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_tv, "method 'onClick'");
    view7f0901f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_iv, "method 'onClick'");
    view7f090499 = view;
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
    ZBHomeActivity target = this.target;
    // A second call fails fast here, because the fields below are already null and would otherwise
    // throw a less clear exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields, so even a partial unbind marks the binding as spent.
    this.target = null;

    // Nulling the activity's fields keeps later use from touching views of a destroyed layout.
    target.scrollView = null;
    target.rankView = null;

    // Removing each listener breaks the chain from the view back to the anonymous listener, which
    // holds target.
    view7f09022b.setOnClickListener(null);
    view7f09022b = null;
    view7f090509.setOnClickListener(null);
    view7f090509 = null;
    view7f090124.setOnClickListener(null);
    view7f090124 = null;
    view7f0900cd.setOnClickListener(null);
    view7f0900cd = null;
    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
    view7f09012d.setOnClickListener(null);
    view7f09012d = null;
    view7f0904c0.setOnClickListener(null);
    view7f0904c0 = null;
    view7f090551.setOnClickListener(null);
    view7f090551 = null;
    view7f09054b.setOnClickListener(null);
    view7f09054b = null;
    view7f090508.setOnClickListener(null);
    view7f090508 = null;
    view7f09050a.setOnClickListener(null);
    view7f09050a = null;
    view7f0904ed.setOnClickListener(null);
    view7f0904ed = null;
    view7f0901f0.setOnClickListener(null);
    view7f0901f0 = null;
    view7f090499.setOnClickListener(null);
    view7f090499 = null;
  }
}

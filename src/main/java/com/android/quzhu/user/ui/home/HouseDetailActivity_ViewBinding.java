/*
 * Connects a HouseDetailActivity to its layout. The constructor looks up six views and stores them
 * in the activity's fields. It then attaches a click listener to each of eight views, and every
 * listener forwards to the activity's single onClick(View), which must tell the views apart by id.
 * Each clickable view is also kept in a private field so that unbind can detach its listener
 * later. unbind may run at most once, and after it the activity's bound fields are null.
 */
package com.android.quzhu.user.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.android.quzhu.user.R;

public class HouseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private HouseDetailActivity target;

  /**
   * Each of the eight View fields holds one clickable view from construction until unbind, only so
   * that its listener can be removed there.
   */
  private View view7f090324;

  private View view7f0900d1;

  private View view7f0902e8;

  private View view7f090516;

  private View view7f090264;

  private View view7f09016a;

  private View view7f0904b5;

  private View view7f090441;

  @UiThread
  public HouseDetailActivity_ViewBinding(HouseDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseDetailActivity_ViewBinding(final HouseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted string names the field in that error.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleTV'", TextView.class);
    target.toolLayout = Utils.findRequiredViewAsType(source, R.id.tool_layout, "field 'toolLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.pointBanner, "field 'banner'", BGABanner.class);
    target.roomRV = Utils.findRequiredViewAsType(source, R.id.room_rv, "field 'roomRV'", RecyclerView.class);
    target.furnitureRV = Utils.findRequiredViewAsType(source, R.id.furniture_rv, "field 'furnitureRV'", RecyclerView.class);
    // The local view is reused for each clickable view: it is stored in its field before its
    // listener is set, and each debounced listener passes the clicked view through so that onClick
    // can branch on its id.
    view = Utils.findRequiredView(source, R.id.question_layout, "method 'onClick'");
    view7f090324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_layout, "method 'onClick'");
    view7f0900d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_iv, "method 'onClick'");
    view7f0902e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_iv, "method 'onClick'");
    view7f090516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_view, "method 'onClick'");
    view7f090264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fav_iv, "method 'onClick'");
    view7f09016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'onClick'");
    view7f0904b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_iv, "method 'onClick'");
    view7f090441 = view;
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
    HouseDetailActivity target = this.target;
    // A second unbind throws rather than doing nothing, because target has already been set to
    // null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null drops the activity's references to views of the torn-down
    // layout.
    target.titleTV = null;
    target.toolLayout = null;
    target.scrollView = null;
    target.banner = null;
    target.roomRV = null;
    target.furnitureRV = null;

    // Listeners are removed before the fields are cleared; each anonymous listener captures
    // target, so leaving them attached would keep the activity reachable from its views.
    view7f090324.setOnClickListener(null);
    view7f090324 = null;
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    view7f0902e8.setOnClickListener(null);
    view7f0902e8 = null;
    view7f090516.setOnClickListener(null);
    view7f090516 = null;
    view7f090264.setOnClickListener(null);
    view7f090264 = null;
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
    view7f0904b5.setOnClickListener(null);
    view7f0904b5 = null;
    view7f090441.setOnClickListener(null);
    view7f090441 = null;
  }
}

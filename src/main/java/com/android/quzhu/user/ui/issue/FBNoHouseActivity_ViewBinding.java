/*
 * Binds four fields of FBNoHouseActivity (the area and price spinners and the title and content
 * edits) from a given root and sends clicks on issue_tv and area_view to its onClick; unbind
 * reverses this once. The title tip and sex spinner in the shared layout are never looked up. The
 * one-argument constructor uses the decor view as the root, so the content view must already be
 * set.
 */
package com.android.quzhu.user.ui.issue;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.quzhu.user.R;

import org.angmarch.views.NiceSpinner;

public class FBNoHouseActivity_ViewBinding implements Unbinder {

    private FBNoHouseActivity target;

    private View issueView;

    private View areaView;

    @UiThread
    public FBNoHouseActivity_ViewBinding(FBNoHouseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FBNoHouseActivity_ViewBinding(FBNoHouseActivity target, View source) {
        this.target = target;
        // A missing id or a wrong view type makes the lookup throw, naming the field in the
        // message.
        target.areaSpinner = Utils.findRequiredViewAsType(source, R.id.area_spinner, "field 'areaSpinner'", NiceSpinner.class);
        target.priceSpinner = Utils.findRequiredViewAsType(source, R.id.price_spinner, "field 'priceSpinner'", NiceSpinner.class);
        target.titleEdit = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'titleEdit'", EditText.class);
        target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", EditText.class);
        issueView = Utils.findRequiredView(source, R.id.issue_tv, "method 'onClick'");

        // The debouncing listener ignores a click that comes before the main thread has handled
        // the previous one, so one tap reaches onClick at a time.
        issueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        areaView = Utils.findRequiredView(source, R.id.area_view, "method 'onClick'");
        areaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FBNoHouseActivity target = this.target;
        // Calling unbind twice throws, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.areaSpinner = null;
        target.priceSpinner = null;
        target.titleEdit = null;
        target.contentEdit = null;
        // Listeners are detached first so the views stop referring to the activity through them.
        issueView.setOnClickListener(null);
        issueView = null;

        areaView.setOnClickListener(null);
        areaView = null;
    }
}

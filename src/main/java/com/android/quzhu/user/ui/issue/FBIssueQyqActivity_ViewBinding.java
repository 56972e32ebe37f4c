/*
 * Binds FBIssueQyqActivity's content field and photo view from a given root and sends issue_tv
 * clicks to its onClick; unbind clears the fields and the listener and may be called only once.
 * The one-argument form uses the window's decor view as the root.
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
import com.android.quzhu.user.views.PhotoChooseView;

public class FBIssueQyqActivity_ViewBinding implements Unbinder {

    private FBIssueQyqActivity target;

    private View issueView;

    @UiThread
    public FBIssueQyqActivity_ViewBinding(FBIssueQyqActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FBIssueQyqActivity_ViewBinding(FBIssueQyqActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message.
        target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", EditText.class);
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photoChooseView, "field 'photoView'", PhotoChooseView.class);
        issueView = Utils.findRequiredView(source, R.id.issue_tv, "method 'onClick'");
        // The debouncing listener ignores a click that arrives before the main thread has handled
        // the previous one.
        issueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FBIssueQyqActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first, so a repeated unbind fails the check above.
        this.target = null;

        target.contentEdit = null;
        target.photoView = null;

        // Removing the listener drops the view's link to the activity before the reference is
        // released.
        issueView.setOnClickListener(null);
        issueView = null;
    }
}

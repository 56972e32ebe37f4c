/*
 * Dialog that remembers the view given to setContentView and animates it. On show it fades in
 * while growing from 80% size; on dismiss it fades out and closes only when the fade ends.
 * Durations and window height can be set before show.
 */
package com.android.quzhu.user.ui.redPackage;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog whose content fades and grows in when shown and fades out before it closes.
 */
public class CouponDialog extends Dialog {
    private View contentView;
    private int inDuration = 300;
    private int outDuration = 300;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * True while the fade-out runs, so repeated dismiss calls start only one fade.
     */
    private boolean dismissing;

    public CouponDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void inDuration(int duration) {
        inDuration = duration;
    }

    public void outDuration(int duration) {
        outDuration = duration;
    }

    public void heightParam(int height) {
        this.height = height;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Only views set through this overload are animated.
        contentView = view;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        if (contentView != null) {
            contentView.setAlpha(0f);
            contentView.setScaleX(0.8f);
            contentView.setScaleY(0.8f);
            contentView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(inDuration).start();
        }
    }

    @Override
    public void dismiss() {
        // Closes at once when there is nothing to animate or the dialog is not showing.
        if (contentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) return;
        dismissing = true;
        contentView.animate().alpha(0f).setDuration(outDuration).withEndAction(() -> {
            dismissing = false;
            // Calls the Dialog version directly to avoid re-entering this override.
            CouponDialog.super.dismiss();
        }).start();
    }
}

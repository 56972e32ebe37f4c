/*
 * Shows a PayKeyboardView in a full-width dialog anchored to the bottom of the screen. Title,
 * context text and listener can be set before or after the dialog exists: each setter stores the
 * value and, once the panel is built, forwards it too.
 */
package com.android.quzhu.user.widgets;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.android.quzhu.user.R;

public class PayKeyboardFragment extends DialogFragment {
    AppCompatDialog mDialog;
    PayKeyboardView panel;
    String title;
    String context;
    PayKeyboardView.OnKeyboardListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built once and then reused, so later calls skip this block; values stored by the setters
        // before the first call are applied here.
        if (mDialog == null) {
            mDialog = new AppCompatDialog(getActivity(), R.style.KeyboardDialog);
            panel = new PayKeyboardView(getActivity());
            panel.setTitle(title);
            panel.setContext(context);
            panel.setOnKeyboardListener(listener);
            mDialog.setContentView(panel);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.alpha = 7f;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        // Runs on every call, including reuse of the existing dialog, so each creation resets the
        // panel through clear.
        panel.clear();
        return mDialog;
    }

    public void setTitle(String title) {
        this.title = title;
        // The panel is null until onCreateDialog runs, so before that only the stored field
        // changes.
        if (panel != null) {
            panel.setTitle(title);
        }
    }

    public void setContext(String context) {
        this.context = context;
        if (panel != null) {
            panel.setContext(context);
        }
    }

    public void setOnKeyboardListener(PayKeyboardView.OnKeyboardListener listener) {
        this.listener = listener;
        if (panel != null) {
            panel.setOnKeyboardListener(listener);
        }
    }
}

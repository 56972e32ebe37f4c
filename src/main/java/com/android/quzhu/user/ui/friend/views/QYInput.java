/*
 * Lays out an edit box and a send label in code inside a dialog; showInput pins that dialog to the
 * bottom at full width with the keyboard raised and the edit box focused.
 */
package com.android.quzhu.user.ui.friend.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.quzhu.user.R;

/**
 * Comment box at the bottom of the screen: an edit line and 发送. Sending passes the typed text
 * to the listener, empties the box and closes it.
 */
public class QYInput {
    private final Dialog dialog;
    private final EditText edit;
    private OnSendListener sendListener;

    public QYInput(Activity activity) {
        dialog = new Dialog(activity, R.style.photoTipsDialog);
        // 10dp in pixels: at density 3 the padding is 30px.
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        edit = new EditText(activity);
        edit.setHint("说点什么吧");
        TextView sendTV = new TextView(activity);
        sendTV.setText("发送");
        sendTV.setTextColor(Color.parseColor("#028AE1"));
        sendTV.setPadding(pad, 0, 0, 0);
        sendTV.setOnClickListener(v -> {
            // The text is trimmed but not checked, so the listener also gets "" for an empty or
            // all-space box.
            String content = edit.getText().toString().trim();
            if (sendListener != null) sendListener.onSend(content);
            edit.setText("");
            dialog.dismiss();
        });
        // Width 0 with weight 1 lets the edit box take all the width the send label leaves.
        layout.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(sendTV);
        dialog.setContentView(layout);
    }

    public void setSendListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void showInput() {
        dialog.show();
        // Window settings are applied after show, on every call.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Asks for the keyboard to open with the dialog.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        edit.requestFocus();
    }

    public interface OnSendListener {
        void onSend(String content);
    }
}

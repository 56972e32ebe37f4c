/*
 * Builds the whole panel in code: a top row with the close mark, the title and a spacer, a text
 * line, six boxes and a 4×3 key grid. Each key calls onKey, which edits the digits buffer, redraws
 * the boxes as dots and fires onComplete when a digit fills the sixth place. The buffer is kept
 * after completion, so further digits are ignored until the caller calls clear().
 */
package com.android.quzhu.user.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pay-password panel: a title, a line of text, six boxes and a number pad. When the sixth digit
 * is typed the six digits go to {@link OnKeyboardListener#onComplete}; the close mark calls
 * {@link OnKeyboardListener#onBack()}.
 */
public class PayKeyboardView extends LinearLayout {
    private static final int LENGTH = 6;
    private final TextView titleTV;
    private final TextView contextTV;
    private final TextView[] boxes = new TextView[LENGTH];
    /**
     * The typed digits, never more than LENGTH characters.
     */
    private final StringBuilder digits = new StringBuilder();
    private OnKeyboardListener listener;

    public PayKeyboardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(context);
        TextView closeTV = text("×", 20);
        closeTV.setOnClickListener(v -> {
            if (listener != null) listener.onBack();
        });
        top.addView(closeTV, new LayoutParams(dp(48), dp(48)));
        titleTV = text("", 16);
        top.addView(titleTV, new LayoutParams(0, dp(48), 1));
        // An empty view as wide as the close mark, so the title sits centred across the row.
        top.addView(new View(context), new LayoutParams(dp(48), dp(48)));
        addView(top);

        contextTV = text("", 14);
        addView(contextTV, new LayoutParams(LayoutParams.MATCH_PARENT, dp(32)));

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setPadding(dp(16), dp(8), dp(16), dp(16));
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = text("", 18);
            boxes[i].setBackgroundColor(Color.parseColor("#F2F2F2"));
            LayoutParams lp = new LayoutParams(0, dp(44), 1);
            lp.setMargins(dp(3), 0, dp(3), 0);
            boxRow.addView(boxes[i], lp);
        }
        addView(boxRow);

        // The keys are read row by row, at row * 3 + col. The empty string fills the bottom-left
        // cell as a blank key.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                String key = keys[row * 3 + col];
                TextView keyTV = text(key, 20);
                keyTV.setOnClickListener(v -> onKey(key));
                line.addView(keyTV, new LayoutParams(0, dp(52), 1));
            }
            addView(line);
        }
    }

    private void onKey(String key) {
        // The blank key does nothing.
        if (key.isEmpty()) return;
        if (key.equals("删除")) {
            // 删除 on an empty buffer changes nothing, but the boxes are still redrawn.
            if (digits.length() > 0) digits.deleteCharAt(digits.length() - 1);
        } else if (digits.length() < LENGTH) {
            digits.append(key);
        } else {
            return;
        }
        showDigits();
        // Only a digit key can complete the entry: 删除 has two characters and always leaves fewer
        // than LENGTH digits. For example, typing 1 to 6 gives
        // onComplete("1","2","3","4","5","6").
        if (key.length() == 1 && digits.length() == LENGTH && listener != null) {
            String d = digits.toString();
            listener.onComplete(d.substring(0, 1), d.substring(1, 2), d.substring(2, 3),
                    d.substring(3, 4), d.substring(4, 5), d.substring(5, 6));
        }
    }

    private void showDigits() {
        // The boxes show a dot for each digit typed and never the digits themselves.
        for (int i = 0; i < LENGTH; i++) boxes[i].setText(i < digits.length() ? "●" : "");
    }

    private TextView text(String s, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#333333"));
        // Sizes are in sp, so they follow the user's font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return tv;
    }

    private int dp(int dp) {
        // Converts dp to pixels for the current density: at density 3, 48 dp is 144 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }

    /** The line under the title (e.g. the amount to pay). */
    public void setContext(String context) {
        contextTV.setText(context);
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    public void clear() {
        // Empties the buffer and the boxes so a new password can be typed.
        digits.setLength(0);
        showDigits();
    }

    public interface OnKeyboardListener {
        void onComplete(String one, String two, String three, String four, String five, String six);

        void onBack();
    }
}

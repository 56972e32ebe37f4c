/*
 * Stand-in for RongCloud IM (not served): a list of options in a dialog; the listener gets the chosen index.
 */
package io.rong.imkit.utilities;

import android.app.AlertDialog;
import android.content.Context;

public class OptionsPopupDialog {

    public interface OnOptionsItemClickedListener {
        void onOptionsItemClicked(int which);
    }

    private final Context context;
    private final String[] items;
    private OnOptionsItemClickedListener listener;

    private OptionsPopupDialog(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public static OptionsPopupDialog newInstance(Context context, String[] items) {
        return new OptionsPopupDialog(context, items);
    }

    public OptionsPopupDialog setOptionsPopupDialogListener(OnOptionsItemClickedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(context).setItems(items, (dialog, which) -> {
            if (listener != null) listener.onOptionsItemClicked(which);
        }).show();
    }
}

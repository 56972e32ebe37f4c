/*
 * Dialog with a "next" button that opens the contact-matching activity and then closes, and a
 * close icon that only dismisses it.
 */
package com.android.quzhu.user.ui.friend.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.friend.QYContactActivity;

public class QYContactDialog extends Dialog {
    private Context context;

    public QYContactDialog(@NonNull Context context) {
        // Without an explicit theme the dialog uses the systemMsgStyle style.
        super(context, R.style.systemMsgStyle);
        init(context);
    }

    public QYContactDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        setContentView(R.layout.dialog_qy_match_contact);
        findViewById(R.id.next_tv).setOnClickListener(v -> {
            // The cast requires the dialog to be built with an Activity context; any other context
            // throws ClassCastException on tap.
            QYContactActivity.show((Activity) this.context);
            dismiss();
        });
        findViewById(R.id.close_iv).setOnClickListener(v -> dismiss());
    }
}

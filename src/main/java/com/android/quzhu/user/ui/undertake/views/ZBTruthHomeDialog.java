/*
 * A dialog offering four hosting options; tapping any option opens ZBTrustOneActivity with that
 * option's type string and then closes the dialog.
 */
package com.android.quzhu.user.ui.undertake.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.undertake.ZBTrustOneActivity;

public class ZBTruthHomeDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept for the launches in onClick, where it is cast to Activity, so callers must pass an
     * activity.
     */
    private Context context;

    public ZBTruthHomeDialog(@NonNull Context context) {
        super(context, R.style.systemMsgStyle);
        init(context);
    }

    public ZBTruthHomeDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.systemMsgStyle);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_zb_trush_home);
        this.context = context;
        findViewById(R.id.ll1).setOnClickListener(this);
        findViewById(R.id.ll2).setOnClickListener(this);
        findViewById(R.id.ll3).setOnClickListener(this);
        findViewById(R.id.ll4).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll1:
                ZBTrustOneActivity.show((Activity) context, "BLANK_DIRECT_HOSTTING");
                break;
            case R.id.ll2:
                ZBTrustOneActivity.show((Activity) context, "CAREFUL_HOSTING");
                break;
            case R.id.ll3:
                ZBTrustOneActivity.show((Activity) context, "BLANK_INVEST_GUARANTEED");
                break;
            case R.id.ll4:
                ZBTrustOneActivity.show((Activity) context, "BLANK_INVEST_CAREFUL");
                break;
        }
        // Runs after every click, so the dialog closes once an option has started its screen.
        dismiss();
    }
}

/*
 * Cancelable dialog that shows a name and two fee lines. Either constructor inflates the layout
 * and finds the three text views, so setValues can be called at any point after construction.
 */
package com.android.quzhu.user.ui.serve.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.quzhu.user.R;

/**
 * 功能： 抢单prompt框
 */
public class SPRobCaseDialog extends Dialog {
    private TextView nameTV, priceTV, typeTV;

    public SPRobCaseDialog(@NonNull Context context) {
        super(context, R.style.systemMsgStyle);
        init(context);
    }

    public SPRobCaseDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.systemMsgStyle);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_sp_rob_case);
        setCancelable(true);
        nameTV = findViewById(R.id.name_tv);
        priceTV = findViewById(R.id.price_tv);
        typeTV = findViewById(R.id.type_tv);
    }

    /**
     * Each fee appears after a fixed label, so money1 "50" becomes 上门费：50. A null fee prints as
     * "null" through string concatenation.
     */
    public void setValues(String name, String money1, String money2) {
        nameTV.setText(name);
        priceTV.setText("上门费：" + money1);
        typeTV.setText("维修费：" + money2);
    }
}

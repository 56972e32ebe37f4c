// Stand-in for hss01248 StyledDialog (not served): a dialog being configured; show() builds it on
// the top activity (or the init context), shows and returns it.
package com.hss01248.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class ConfigBean {
    interface Factory {
        Dialog create(Context context, ConfigBean bean);
    }

    private final Factory factory;
    CharSequence firstText = "确定";
    CharSequence secondText = "取消";

    ConfigBean(Factory factory) {
        this.factory = factory;
    }

    public ConfigBean setBtnText(CharSequence first, CharSequence second) {
        firstText = first;
        secondText = second;
        return this;
    }

    public Dialog show() {
        Activity top = ActivityStackManager.getInstance().getTopActivity();
        Context context = top != null ? top : StyledDialog.context;
        Dialog dialog = factory.create(context, this);
        dialog.show();
        DialogsMaintainer.addDialog(context, dialog);
        return dialog;
    }
}

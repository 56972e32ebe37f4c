// Stand-in for hss01248 StyledDialog (not served): builds real android dialogs (alerts, an input
// dialog, item lists, a custom view) whose buttons and rows call the given listeners.
package com.hss01248.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hss01248.dialog.bottomsheet.BottomSheetBean;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.util.List;

public class StyledDialog {
    static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static ConfigBean buildMdAlert(CharSequence title, CharSequence msg, MyDialogListener listener) {
        return new ConfigBean((ctx, bean) -> new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(bean.firstText, (d, w) -> listener.onFirst())
                .setNegativeButton(bean.secondText, (d, w) -> listener.onSecond())
                .create());
    }

    public static ConfigBean buildIosAlert(CharSequence title, CharSequence msg, MyDialogListener listener) {
        // Gives the same plain Material alert as buildMdAlert, unlike the library, which draws an
        // iOS-style dialog.
        return buildMdAlert(title, msg, listener);
    }

    /** Text fields prefilled with firstTxt/secondTxt; the second field only when hint2 is given. */
    public static ConfigBean buildMdInput(CharSequence title, CharSequence hint1, CharSequence hint2,
                                          CharSequence firstTxt, CharSequence secondTxt, MyDialogListener listener) {
        return new ConfigBean((ctx, bean) -> {
            LinearLayout box = new LinearLayout(ctx);
            box.setOrientation(LinearLayout.VERTICAL);
            EditText input1 = input(ctx, box, hint1, firstTxt);
            EditText input2 = TextUtils.isEmpty(hint2) ? null : input(ctx, box, hint2, secondTxt);
            return new AlertDialog.Builder(ctx)
                    .setTitle(title)
                    .setView(box)
                    .setPositiveButton(bean.firstText, (d, w) -> {
                        listener.onGetInput(input1.getText(), input2 == null ? "" : input2.getText());
                        listener.onFirst();
                    })
                    .setNegativeButton(bean.secondText, (d, w) -> listener.onSecond())
                    .create();
        });
    }

    private static EditText input(Context ctx, LinearLayout box, CharSequence hint, CharSequence text) {
        EditText edit = new EditText(ctx);
        edit.setHint(hint);
        edit.setText(text);
        box.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    public static ConfigBean buildBottomItemDialog(List<? extends CharSequence> items, CharSequence bottomTxt,
                                                   MyItemDialogListener listener) {
        CharSequence[] rows = items.toArray(new CharSequence[0]);
        // This shows a plain alert list at the dialog's default position, not the library's sheet
        // anchored to the bottom of the screen.
        return new ConfigBean((ctx, bean) -> new AlertDialog.Builder(ctx)
                .setItems(rows, (d, which) -> listener.onItemClick(rows[which], which))
                .setNegativeButton(bottomTxt, null)
                .create());
    }

    public static ConfigBean buildBottomSheetLv(CharSequence title, List<BottomSheetBean> datas, CharSequence bottomTxt,
                                                MyItemDialogListener listener) {
        CharSequence[] rows = new CharSequence[datas.size()];
        for (int i = 0; i < rows.length; i++) {
            // Only each row's text is used here and the icon is ignored, unlike the library, whose
            // bottom sheet list shows the icon beside the text.
            rows[i] = datas.get(i).text;
        }
        return new ConfigBean((ctx, bean) -> new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setItems(rows, (d, which) -> listener.onItemClick(rows[which], which))
                .setNegativeButton(bottomTxt, null)
                .create());
    }

    public static ConfigBean buildCustom(View customView, int gravity) {
        return new ConfigBean((ctx, bean) -> {
            Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            dialog.setContentView(customView);
            dialog.getWindow().setGravity(gravity);
            return dialog;
        });
    }

    /** This stand-in builds no loading dialogs, so there is none to dismiss. */
    public static void dismissLoading(Activity activity) {
    }
}

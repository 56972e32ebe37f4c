// Stand-in for hss01248 StyledDialog (not served): remembers the dialogs shown on each activity and
// dismisses them when that activity pauses on its way to finishing.
package com.hss01248.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class DialogsMaintainer {
    private static final Map<Context, List<Dialog>> DIALOGS = new WeakHashMap<>();

    static void addDialog(Context context, Dialog dialog) {
        List<Dialog> dialogs = DIALOGS.get(context);
        if (dialogs == null) {
            dialogs = new ArrayList<>();
            DIALOGS.put(context, dialogs);
        }
        dialogs.add(dialog);
    }

    public static void onPause(Activity activity) {
        if (!activity.isFinishing()) return;
        List<Dialog> dialogs = DIALOGS.remove(activity);
        if (dialogs == null) return;
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) dialog.dismiss();
        }
    }
}

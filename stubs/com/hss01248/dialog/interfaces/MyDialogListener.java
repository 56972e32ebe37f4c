// Stand-in for hss01248 StyledDialog (not served): buttons of an alert or input dialog.
// onGetInput gets the typed text before onFirst is called.
package com.hss01248.dialog.interfaces;

public abstract class MyDialogListener {
    public abstract void onFirst();

    public abstract void onSecond();

    public void onGetInput(CharSequence input1, CharSequence input2) {
    }
}

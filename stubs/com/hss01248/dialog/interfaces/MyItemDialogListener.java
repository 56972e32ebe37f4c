// Stand-in for hss01248 StyledDialog (not served): the item picked in a list dialog.
package com.hss01248.dialog.interfaces;

public abstract class MyItemDialogListener {
    public abstract void onItemClick(CharSequence text, int position);
}

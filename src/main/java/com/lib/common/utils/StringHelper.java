/*
 * Static string helpers: null-or-empty checks, turning null into "", reading an EditText's text,
 * and colouring part of a string.
 */
package com.lib.common.utils;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

public class StringHelper {

    public static boolean isEmpty(String str) {
        return (str == null) || (str.length() == 0);
    }

    /**
     * Never returns null: null and "" both give "", and any other string comes back unchanged.
     */
    public static String getValidString(String str) {
        if (str == null) {
            return "";
        }
        if (str.length() <= 0) {
            return "";
        }

        return str;
    }

    /**
     * Decimal text of the int, so 42 gives "42".
     */
    public static String getValidString(int id) {
        return String.valueOf(id);
    }

    /**
     * Returns "" when the field has no Editable or its text is empty.
     */
    public static String editString(EditText editText) {
        Editable ed = editText.getText();
        if (null == ed) {
            return "";
        }
        String str = ed.toString();
        if (isEmpty(str)) {
            return "";
        }
        return str;
    }

    /**
     * Colours characters from start up to but not including end, so start 0 and end 3 on "Hello"
     * colours "Hel"; the exclusive flags keep text typed at either edge uncoloured.
     */
    public static SpannableStringBuilder changeTextColor(String source,
                                                         int start, int end, int color) {
        SpannableStringBuilder style = new SpannableStringBuilder(source);
        style.setSpan(new ForegroundColorSpan(color), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }


}

/*
 * Checks whether text is blank.
 */
package com.lib.common.utils;

public class EmptyUtils {

    /**
     * null、空串或只有空白时为true
     */
    public static boolean isEmptyString(CharSequence str) {
        // Whitespace-only text such as "  " trims to empty and counts as empty.
        return str == null || str.toString().trim().isEmpty();
    }
}

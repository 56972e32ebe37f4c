package com.android.quzhu.user.ui.redPackage;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an amount of money be typed: digits, no leading zeros, at most two decimals.
 */
public class CashInputFilter implements InputFilter {
    private static final String MONEY = "(0|[1-9]\\d*)(\\.\\d{0,2})?";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return result.isEmpty() || result.matches(MONEY) ? null : dest.subSequence(dstart, dend);
    }
}

/*
 * Adapter that gives beforeTextChanged and onTextChanged empty bodies, so a subclass writes only
 * afterTextChanged, which stays abstract.
 */
package com.android.quzhu.user.widgets;

import android.text.TextWatcher;

/**
 * TextWatcher for those who only need afterTextChanged.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
    }
}

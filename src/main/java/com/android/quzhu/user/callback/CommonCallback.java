/*
 * Declares one callback with no arguments and no result, which callers implement to be notified.
 */
package com.android.quzhu.user.callback;

public interface CommonCallback {
    void callback();
}

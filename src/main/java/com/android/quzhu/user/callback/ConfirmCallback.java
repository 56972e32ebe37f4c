/*
 * Declares one callback that passes the implementer a single int choice named which.
 */
package com.android.quzhu.user.callback;

public interface ConfirmCallback {
    void callback(int which);
}

/*
 * Declares one callback with no arguments and no result for implementers to run when notified.
 */
package com.android.quzhu.user.callback;

/**
 * 登录回调
 */
public interface LoginCallback {
    void callback();
}

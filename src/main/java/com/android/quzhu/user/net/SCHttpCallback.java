/*
 * Declares the callback that SCHttpClient calls on the main thread with a request's SCHttpResult.
 */
package com.android.quzhu.user.net;

public interface SCHttpCallback {
    void result(SCHttpResult ret);
}

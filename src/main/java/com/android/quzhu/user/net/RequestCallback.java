/*
 * Declares a generic callback that receives a BaseBean typed by T as its only argument.
 */
package com.android.quzhu.user.net;

import com.android.quzhu.user.beans.BaseBean;

public interface RequestCallback<T> {
    void callback(BaseBean<T> bean);
}

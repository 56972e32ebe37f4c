// Stand-in for the TTLock SDK (not served): result of adding a lock in setting mode.
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

public interface InitLockCallback {

    void onInitLockSuccess(String lockData, int specialValue);

    void onFail(LockError error);
}

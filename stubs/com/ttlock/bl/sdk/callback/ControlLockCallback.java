// Stand-in for the TTLock SDK (not served): result of a command to open the lock.
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

public interface ControlLockCallback {

    void onControlLockSuccess();

    void onFail(LockError error);
}

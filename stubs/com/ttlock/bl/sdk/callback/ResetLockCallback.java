// Stand-in for the TTLock SDK (not served): result of resetting a lock to setting mode.
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

public interface ResetLockCallback {

    void onResetLockSuccess();

    void onFail(LockError error);
}

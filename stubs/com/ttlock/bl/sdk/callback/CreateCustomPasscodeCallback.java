// Stand-in for the TTLock SDK (not served): result of giving the lock a passcode of one's own.
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

public interface CreateCustomPasscodeCallback {

    void onCreateCustomPasscodeSuccess(String passcode);

    void onFail(LockError error);
}

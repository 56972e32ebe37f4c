// Stand-in for the TTLock SDK (not served): what controlLock asks the lock to do.
package com.ttlock.bl.sdk.constant;

public final class ControlAction {

    public static final int UNLOCK = 1;

    private ControlAction() {
    }
}

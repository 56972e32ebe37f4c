// Stand-in for the TTLock SDK (not served): why a lock operation failed.
package com.ttlock.bl.sdk.entity;

public enum LockError {
    LOCK_CONNECT_FAIL("connect to lock failed"),
    LOCK_NOT_IN_SETTING_MODE("lock is not in setting mode");

    private final String description;

    LockError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getErrorMsg() {
        return name();
    }
}

// Stand-in for the TTLock SDK (not served): a Bluetooth lock is a device, so no lock is ever
// found here unless a test puts one in range with setLockInRange. Scanning reports that lock;
// init, reset, opening and setting a passcode act on it only while it is in range, otherwise
// they fail with a LockError.
package com.ttlock.bl.sdk.api;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.ttlock.bl.sdk.callback.ControlLockCallback;
import com.ttlock.bl.sdk.callback.CreateCustomPasscodeCallback;
import com.ttlock.bl.sdk.callback.InitLockCallback;
import com.ttlock.bl.sdk.callback.ResetLockCallback;
import com.ttlock.bl.sdk.callback.ScanLockCallback;
import com.ttlock.bl.sdk.constant.ControlAction;
import com.ttlock.bl.sdk.entity.LockError;

public final class TTLockClient {

    private static final int REQUEST_ENABLE_BT = 1;

    private static final TTLockClient INSTANCE = new TTLockClient();

    private ExtendedBluetoothDevice lockInRange;
    private ScanLockCallback scanCallback;

    private TTLockClient() {
    }

    public static TTLockClient getDefault() {
        return INSTANCE;
    }

    /** Puts a lock in Bluetooth range (null: none); a running scan reports it at once. */
    public void setLockInRange(ExtendedBluetoothDevice device) {
        lockInRange = device;
        if (device != null && scanCallback != null) {
            scanCallback.onScanLockSuccess(device);
        }
    }

    public void prepareBTService(Context context) {
    }

    public void stopBTService() {
        scanCallback = null;
    }

    public void requestBleEnable(Activity activity) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
    }

    public void startScanLock(ScanLockCallback callback) {
        scanCallback = callback;
        if (lockInRange != null) {
            callback.onScanLockSuccess(lockInRange);
        }
    }

    public void stopScanLock() {
        scanCallback = null;
    }

    public void initLock(ExtendedBluetoothDevice device, InitLockCallback callback) {
        if (!isInRange(device.getAddress())) {
            callback.onFail(LockError.LOCK_CONNECT_FAIL);
        } else if (!lockInRange.isSettingMode()) {
            callback.onFail(LockError.LOCK_NOT_IN_SETTING_MODE);
        } else {
            lockInRange.setSettingMode(false);
            callback.onInitLockSuccess("{\"lockMac\":\"" + device.getAddress() + "\"}", 0);
        }
    }

    public void resetLock(String lockData, String lockMac, ResetLockCallback callback) {
        if (isInRange(lockMac)) {
            lockInRange.setSettingMode(true);
            callback.onResetLockSuccess();
        } else {
            callback.onFail(LockError.LOCK_CONNECT_FAIL);
        }
    }

    public void controlLock(int controlAction, String lockData, String lockMac, ControlLockCallback callback) {
        if (isInRange(lockMac)) {
            lockInRange.setUnlocked(controlAction == ControlAction.UNLOCK);
            callback.onControlLockSuccess();
        } else {
            callback.onFail(LockError.LOCK_CONNECT_FAIL);
        }
    }

    public void createCustomPasscode(String passcode, long startDate, long endDate, String lockData, String lockMac,
                                     CreateCustomPasscodeCallback callback) {
        if (isInRange(lockMac)) {
            lockInRange.setPasscode(passcode);
            callback.onCreateCustomPasscodeSuccess(passcode);
        } else {
            callback.onFail(LockError.LOCK_CONNECT_FAIL);
        }
    }

    private boolean isInRange(String address) {
        return lockInRange != null && lockInRange.getAddress().equals(address);
    }
}

package com.android.quzhu.user.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.android.quzhu.user.beans.mine.LockBean;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.api.TTLockClient;
import com.ttlock.bl.sdk.callback.ControlLockCallback;
import com.ttlock.bl.sdk.callback.CreateCustomPasscodeCallback;
import com.ttlock.bl.sdk.callback.ScanLockCallback;
import com.ttlock.bl.sdk.constant.ControlAction;
import com.ttlock.bl.sdk.entity.LockError;

/**
 * Works the Bluetooth door lock of a LockBean (matched by its MAC address devMac). Opening and
 * setting a password are commands to the lock; scanning and the battery level look for the lock
 * with a Bluetooth scan, which it must answer within SCAN_TIMEOUT.
 * The lock reports no battery level, so getBatteryLevel reports a failure once the lock is found.
 */
public class LockUtil {
    private static final long SCAN_TIMEOUT = 10000;

    private final Activity activity;
    private final LockBean lockBean;
    private final LockCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanCallback scanCallback;

    public LockUtil(Activity activity, LockBean lockBean, LockCallBack callBack) {
        this.activity = activity;
        this.lockBean = lockBean;
        this.callBack = callBack;
        TTLockClient.getDefault().prepareBTService(activity);
    }

    public static boolean isOpenBlue(Activity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isOpenBlue() {
        return isOpenBlue(activity);
    }

    /** Opens the lock. */
    public void init() {
        connect();
    }

    /** Opens the lock. */
    public void connect() {
        TTLockClient.getDefault().controlLock(ControlAction.UNLOCK, lockBean.lockData, lockBean.devMac, new ControlLockCallback() {
            @Override
            public void onControlLockSuccess() {
                callBack.onUnlockSuccess();
            }

            @Override
            public void onFail(LockError error) {
                callBack.onUnlockFail("连接门锁失败，请靠近门锁重试");
            }
        });
    }

    /** Looks for the lock and tells the scan callback whether it is in range. */
    public void scanLock() {
        findLock(found -> {
            if (scanCallback != null) scanCallback.onScan(found);
        });
    }

    public void getBatteryLevel() {
        findLock(found -> callBack.getBatteryLevelFail(found ? "门锁未返回电量" : "连接门锁失败"));
    }

    /** Sends a password valid from now until endTime to the lock; the result tells whether the lock took it. */
    public void setPassword(String password, long endTime, ScanCallback callback) {
        TTLockClient.getDefault().createCustomPasscode(password, System.currentTimeMillis(), endTime, lockBean.lockData, lockBean.devMac,
                new CreateCustomPasscodeCallback() {
                    @Override
                    public void onCreateCustomPasscodeSuccess(String passcode) {
                        callback.onScan(true);
                    }

                    @Override
                    public void onFail(LockError error) {
                        callback.onScan(false);
                    }
                });
    }

    public void setScanCallback(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    public void stopService() {
        handler.removeCallbacksAndMessages(null);
        TTLockClient.getDefault().stopScanLock();
        TTLockClient.getDefault().stopBTService();
    }

    private void findLock(ScanCallback result) {
        boolean[] done = {false};
        Runnable timeout = () -> {
            if (done[0]) return;
            done[0] = true;
            TTLockClient.getDefault().stopScanLock();
            result.onScan(false);
        };
        handler.postDelayed(timeout, SCAN_TIMEOUT);
        TTLockClient.getDefault().startScanLock(new ScanLockCallback() {
            @Override
            public void onScanLockSuccess(ExtendedBluetoothDevice device) {
                if (done[0] || lockBean == null || !device.getAddress().equalsIgnoreCase(lockBean.devMac)) return;
                done[0] = true;
                handler.removeCallbacks(timeout);
                TTLockClient.getDefault().stopScanLock();
                result.onScan(true);
            }

            @Override
            public void onFail(LockError error) {
                handler.removeCallbacks(timeout);
                timeout.run();
            }
        });
    }

    public interface ScanCallback {
        void onScan(boolean found);
    }

    public interface LockCallBack {
        void onUnlockSuccess();

        void onUnlockFail(String errorMsg);

        void getBatteryLevelSuccess(int electricQuantity, String records);

        void getBatteryLevelFail(String failMsg);
    }
}

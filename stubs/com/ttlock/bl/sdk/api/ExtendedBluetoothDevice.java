// Stand-in for the TTLock SDK (not served): a lock seen by a scan.
package com.ttlock.bl.sdk.api;

public class ExtendedBluetoothDevice {

    private final String name;
    private final String address;
    private boolean settingMode;
    private boolean unlocked;
    private String passcode;

    public ExtendedBluetoothDevice(String name, String address, boolean settingMode) {
        this.name = name;
        this.address = address;
        this.settingMode = settingMode;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isSettingMode() {
        return settingMode;
    }

    public void setSettingMode(boolean settingMode) {
        this.settingMode = settingMode;
    }

    /** Whether the lock has been told to open. */
    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    /** The passcode of the tenant's own that the lock holds (null: none). */
    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }
}

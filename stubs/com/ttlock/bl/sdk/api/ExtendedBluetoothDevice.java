// Stand-in for the TTLock SDK (not served): a lock seen by a scan.
package com.ttlock.bl.sdk.api;

public class ExtendedBluetoothDevice {

    private final String name;
    private final String address;
    private boolean settingMode;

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
}

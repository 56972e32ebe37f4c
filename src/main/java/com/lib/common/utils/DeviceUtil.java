/*
 * Device information: brand and model from Build, screen size from display metrics, and a
 * persistent random identifier stored through SPUtils.
 */
package com.lib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.util.UUID;

public class DeviceUtil {

    private static final String KEY_UUID = "DEVICE_UUID";

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 设备标识：第一次生成后保存，之后不变
     */
    public static String getUUID(Context context) {
        SPUtils sp = SPUtils.getInstance(context);
        // An empty stored value means no identifier yet; a random UUID is then generated, saved
        // under KEY_UUID and returned, and later calls read it back.
        String uuid = sp.getString(KEY_UUID);
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            sp.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    public static int getPhoneWid(Activity activity) {
        // Pixels of the current orientation, so width and height swap when the device rotates.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHei(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}

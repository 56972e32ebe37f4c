/*
 * Stand-in for RongCloud IM (not served): parcel helpers the message classes use to write and read their string fields.
 */
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }
}

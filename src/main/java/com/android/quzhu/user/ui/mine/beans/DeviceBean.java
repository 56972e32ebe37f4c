/*
 * Holds a label and value pair plus one extra string.
 */
package com.android.quzhu.user.ui.mine.beans;

public class DeviceBean {
    public String label;
    public String value;
    public String other;
}

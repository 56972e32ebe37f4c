/*
 * Generic name/value row for Gson; name also accepts the status, address or label keys, money
 * accepts other, and isChecked starts false.
 */
package com.android.quzhu.user.beans;

import com.google.gson.annotations.SerializedName;

public class ValueBean {

    @SerializedName(value = "name", alternate = {"status", "address", "label"})
    public String name;
    public String value;
    @SerializedName(value = "money", alternate = {"other"})
    public int money;
    public String id;
    public int nums;
    public String times;
    public String state;
    public boolean isChecked = false;
}

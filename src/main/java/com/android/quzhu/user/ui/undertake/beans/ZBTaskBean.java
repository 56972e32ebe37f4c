/*
 * Serializable task record, so it can be put into Intent extras; the money fields are ints and
 * createTime is kept as an unparsed string.
 */
package com.android.quzhu.user.ui.undertake.beans;

import java.io.Serializable;

public class ZBTaskBean implements Serializable {

    public String id;
    public String name;
    public String roomId;
    public int maxRent;
    public int minRent;
    public int commission;
    public int shareMoney;
    public int income;
    public String code;
    public String image;
    public String createTime;

}

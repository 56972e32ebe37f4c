/*
 * Plain holder for lock and room settings. Its string fields start as empty strings, its numeric
 * fields start at zero, electricQuantity starts at -1, and timezoneRawOffset starts at a fixed
 * non-zero value.
 */
package com.android.quzhu.user.ui.inside.beans;

public class LockParam {

    private String roomId;
    private String roomSourceId;

    private String lockName = "";
    private String lockMac = "";
    private String lockKey = "";
    private int lockFlagPos = 0;
    private String aesKeyStr = "";
    private String lockVersion = "";
    private String lockVersionIos = "";
    private int electricQuantity = -1;
    private String adminPwd = "";
    private String noKeyPwd = "";
    private String pwdInfo = "";
    private long timestamp = 0;
    private long timezoneRawOffset = 28800000;
    private String modelNum = "";
    private String hardwareRevision = "";
    private String firmwareRevision = "";
    /**
     * The trailing comment marks this as the verification code.
     */
    private String smartAuthCode = "";//校验码

}

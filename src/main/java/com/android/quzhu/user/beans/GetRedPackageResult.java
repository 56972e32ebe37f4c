/*
 * Holds a money amount as double and a redPackageId string.
 */
package com.android.quzhu.user.beans;

public class GetRedPackageResult {

    public double money;
    public String redPackageId;//有可能是红包id
}

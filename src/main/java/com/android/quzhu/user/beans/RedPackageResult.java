/*
 * Holds two id strings, id and redPackageId, with no behavior.
 */
package com.android.quzhu.user.beans;

public class RedPackageResult {

    public String id;//有可能是红包id
    public String redPackageId;//有可能是红包id
}

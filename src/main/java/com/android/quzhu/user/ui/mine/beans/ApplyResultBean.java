/*
 * Holds the reply to confirming an application: contract id, type, token, app URL and room id and
 * type.
 */
package com.android.quzhu.user.ui.mine.beans;

public class ApplyResultBean {
    public String contractId;
    public String type;
    public String token;
    public String appUrl;
    public String roomId;
    public String roomType;
}

package com.android.quzhu.user.beans.event;

/**
 * Payment status event whose param and orderID start as empty strings, alongside two string tags.
 */
public class PayStatusEvent {
    public String param = "";
    public String orderID = "";
    public final static String RENEWAL_ACTIVITY = "RenewalActivity";
    public final static String SPLIT_ACTIVITY = "splitActivity";
}

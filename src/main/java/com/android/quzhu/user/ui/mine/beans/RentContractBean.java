/*
 * Holds the contract id, type, token and app URL for a rent contract.
 */
package com.android.quzhu.user.ui.mine.beans;

public class RentContractBean {
    public String contractId;
    public String type;
    public String token;
    public String appUrl;
}

/*
 * Carries one public string field, requestData, and no behavior.
 */
package com.android.quzhu.user.beans;

public class AesParams {

    public String requestData;


}

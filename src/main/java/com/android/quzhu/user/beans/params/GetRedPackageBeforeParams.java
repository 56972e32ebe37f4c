/*
 * Carries the current user id and the red packet id, both set by the sole constructor, which
 * GetRedPackageParams reuses.
 */
package com.android.quzhu.user.beans.params;

public class GetRedPackageBeforeParams {

    /**
     * funfUserId : 当前用户 Id
     * id : 枫团红包 Id
     */

    public String funfUserId;
    public String id;


    public GetRedPackageBeforeParams(String funfUserId, String id) {
        this.funfUserId = funfUserId;
        this.id = id;
    }

}

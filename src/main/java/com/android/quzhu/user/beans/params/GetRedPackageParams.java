/*
 * Adds pwd and device fields to the base pair; deviceType defaults to Android, while deviceCode
 * and deviceName stay null until set.
 */
package com.android.quzhu.user.beans.params;

public class GetRedPackageParams extends GetRedPackageBeforeParams {


    /**
     * pwd : 领取带密码枫团红包时传输
     */

    public String pwd ;
   public String deviceType ="Android";
   public String deviceCode ;
   public String deviceName ;


    public GetRedPackageParams(String funfUserId, String id, String pwd) {
        super(funfUserId, id);
        this.pwd  = pwd;
    }
}

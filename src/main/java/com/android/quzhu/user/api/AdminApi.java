/*
 * Builds the collect-room-source URL on the admin base address.
 */
package com.android.quzhu.user.api;

import com.android.quzhu.user.utils.Constants;

public class AdminApi {

    //房源存仓
    public static String houseFav(){return  Constants.URL_ADMIN+"api/v1/userStore/collectRoomSource";}



}

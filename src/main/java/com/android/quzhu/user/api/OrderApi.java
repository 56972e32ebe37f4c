/*
 * Builds the place-order URL on URL_HOST; it is identical to HostApi.getPlaceOrder.
 */
package com.android.quzhu.user.api;

import com.android.quzhu.user.utils.Constants;

public class OrderApi {

    //下单
    public static String getPlaceOrder(){return  Constants.URL_HOST+"api/v1/room/source/getPlaceOrder";}



}

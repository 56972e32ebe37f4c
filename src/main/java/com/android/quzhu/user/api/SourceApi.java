/*
 * Builds the single activity endpoint URL by appending a path to Constants.URL_NEWS.
 */
package com.android.quzhu.user.api;

import com.android.quzhu.user.utils.Constants;

public class SourceApi {

    public static String activity() {
        return Constants.URL_NEWS + "api/v1/info/activity";
    }


}

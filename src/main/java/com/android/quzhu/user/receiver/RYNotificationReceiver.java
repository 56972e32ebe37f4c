/*
 * Push receiver for the Rong push library that logs each arriving notification and each clicked
 * notification as JSON via Gson.
 */
package com.android.quzhu.user.receiver;

import android.content.Context;

import com.google.gson.Gson;
import com.lib.common.utils.LogUtil;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RYNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        LogUtil.e("RYNotificationReceiver--->onNotificationMessageArrived: " + new Gson().toJson(pushNotificationMessage));
        // Returning false does not claim the event, which leaves the library's own handling in
        // place; the clicked callback does the same.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        LogUtil.e("RYNotificationReceiver--->onNotificationMessageClicked: " + new Gson().toJson(pushNotificationMessage));
        return false;
    }
}

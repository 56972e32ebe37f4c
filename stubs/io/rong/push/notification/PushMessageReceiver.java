/*
 * Stand-in for RongCloud IM (not served): receives push broadcasts and hands them to the app's subclass. No push
 * service runs here (messages reach a running app through RongIM's polling), so only a broadcast with one of these
 * actions, sent by whoever delivers pushes, reaches it; the extras carry the PushNotificationMessage fields.
 */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushNotificationMessage m = new PushNotificationMessage();
        m.targetId = intent.getStringExtra("targetId");
        m.senderId = intent.getStringExtra("senderId");
        m.objectName = intent.getStringExtra("objectName");
        m.pushContent = intent.getStringExtra("pushContent");
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, PushType.RONG, m);
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, PushType.RONG, m);
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);
}

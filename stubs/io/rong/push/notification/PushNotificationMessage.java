/*
 * Stand-in for RongCloud IM (not served): what a push notification says about the message behind it.
 */
package io.rong.push.notification;

public class PushNotificationMessage {
    public String targetId;
    public String senderId;
    public String objectName;
    public String pushContent;
}

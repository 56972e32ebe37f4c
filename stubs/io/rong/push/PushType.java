/*
 * Stand-in for RongCloud IM (not served): the channel a push notification came through.
 */
package io.rong.push;

public enum PushType {
    RONG
}

package com.android.quzhu.user.beans.event;

/**
 * Event carrying an unread count, which starts at zero.
 */
public class UnReadEvent {
    public int count =0;
}

package com.android.quzhu.user.beans.event;

/**
 * Event class with no fields; only its type sets it apart.
 */
public class RefreshLoadEvent {
}

/*
 * Carries a price string and a time string as an event payload.
 */
package com.android.quzhu.user.ui.mine.event;

public class RecodeEvent {
    public String price;
    public String time;
}

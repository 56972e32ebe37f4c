package com.android.quzhu.user.ui.inside.beans;

/**
 * Empty marker event. Posting it makes the two private list fragments reload.
 */
public class RecodeEvent {
}

/*
 * Callbacks an input panel raises for sending text, switching state, back presses and dismissal.
 */
package com.android.quzhu.user.ui.friend.views;

public interface OnInputListener {
    void onSendMessage(String message);
    void onSwithInputState(boolean isInput);
    void onBackPressed();
    void onCanceledOnTouchOutside();
    void onSwithPager();
}

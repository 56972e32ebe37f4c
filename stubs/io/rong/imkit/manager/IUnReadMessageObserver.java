/*
 * Stand-in for RongCloud IM (not served): told the current user's total unread count when it changes.
 */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {

    void onCountChanged(int count);
}

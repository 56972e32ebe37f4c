/*
 * Stand-in for RongCloud IM (not served): a conversation as a list row shows it (title, latest message, unread).
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {
    public final Conversation conversation;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }
}

/*
 * Stand-in for RongCloud IM (not served): a message as the chat screen shows it.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class UIMessage {
    public final Message mMessage;

    public UIMessage(Message message) {
        mMessage = message;
    }

    public int getMessageId() {
        return mMessage.getMessageId();
    }

    public String getSenderUserId() {
        return mMessage.getSenderUserId();
    }

    public Message.MessageDirection getMessageDirection() {
        return mMessage.getMessageDirection();
    }

    public MessageContent getContent() {
        return mMessage.getContent();
    }
}

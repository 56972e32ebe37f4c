/*
 * Stand-in for RongCloud IM (not served): one entry of the conversation list, filled from the stub server's list
 * (latest message, unread count) and the kit's user-info cache (title, portrait).
 */
package io.rong.imlib.model;

import java.util.Locale;

/**
 * This stub is not Parcelable, unlike the library's Conversation.
 */
public class Conversation {

    public enum ConversationType {
        /**
         * This stub's enum lacks some types the library defines, such as CHATROOM and
         * CUSTOMER_SERVICE.
         */
        PRIVATE, DISCUSSION, GROUP, PUBLIC_SERVICE, APP_PUBLIC_SERVICE, SYSTEM;

        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    private String targetId;
    private String conversationTitle;
    private String portraitUrl;
    private MessageContent latestMessage;
    private String objectName;
    private long sentTime;
    private int unreadMessageCount;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}

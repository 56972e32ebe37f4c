package com.android.quzhu.user.beans.event;

/**
 * Refresh event carrying a name, such as QY_COMMENT or QY_HOBBY_CHOOSE, and an optional value that
 * the one-argument constructor leaves null.
 */
public class QYRefreshEvent {
    public final static String QY_COMMENT = "QY_COMMENT";
    public final static String QY_HOBBY_CHOOSE = "QY_HOBBY_CHOOSE";


    public QYRefreshEvent(String name) {
        this.name = name;
    }

    public QYRefreshEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String name;
    public String value;
}

/*
 * Holds an item's id, image URL, summary, times and title as strings.
 */
package com.android.quzhu.user.beans;

public class IssueNewsBean {

    public String id;
    public String imageUrl;
    public String summary;
    public String times;
    public String title;
}

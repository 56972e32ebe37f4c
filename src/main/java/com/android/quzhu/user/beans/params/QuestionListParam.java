package com.android.quzhu.user.beans.params;

/**
 * Query pair of type and id, both null until set.
 */
public class QuestionListParam {
    public String type;
    public String id;
}

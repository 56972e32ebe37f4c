package com.android.quzhu.user.beans.params;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an id and an answerId list that starts empty.
 */
public class ZBExamParam {
    public String id;
    public List<String> answerId = new ArrayList<>();
}

/*
 * Question record whose dtos list holds its options.
 */
package com.android.quzhu.user.ui.undertake.beans;

import java.util.List;

public class ZBExamBean {

    public String id;
    public int sequence;
    public String topic;
    public String type;
    public List<DtosBean> dtos;

    public static class DtosBean {
        public String id;
        public String name;
        public int isCorrect;
        /**
         * Starts false on every new option.
         */
        public boolean isChoose = false;
    }

}

/*
 * Console experiments run from main, which calls only chan. chan builds four sample conversations
 * and five name beans, prints both, copies each bean's name onto the conversation with a matching
 * target id, and prints the result. The other helpers try BigDecimal rounding, date comparison and
 * date arithmetic. All output goes through print, which adds the prefix "print: " to each line.
 */
package com.android.quzhu.user;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.android.quzhu.user.ui.friend.beans.QYConverBean;
import com.lib.common.utils.TimeUtil;

import io.rong.imlib.model.Conversation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Java test
 */

public class JavaTest {

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void main(String[] args) {
        chan();
    }

    private static void bigDecimal() {
        BigDecimal bigDecimal1 = new BigDecimal("0");
        BigDecimal bigDecimal100 = new BigDecimal(100);
        // 0 divided by 100 at scale 2 with HALF_UP gives 0.00, so this prints "print: 0.00".
        BigDecimal re = bigDecimal1.divide(bigDecimal100, 2, RoundingMode.HALF_UP);
        print(re+"");
    }

    private static void time2() {
        boolean com = TimeUtil.compareTime("2019-08-31","2019-07-31","yyyy-MM-dd");
        // Prints 大 when compareTime returns true for the two dates and pattern, otherwise 小.
        print(com ? "大" : "小");
    }

    private static void print(String s) {
        System.out.println("print: " + s);
    }


    /**
     * Parses time as yyyy-MM-dd at midnight in the default zone, then shifts it by time2
     * milliseconds. For example, "2019-08-31" with 86400000 prints 2019-08-31 and then 2019-09-01.
     * The sum is computed as a long, but time2 is an int, so the shift is limited to about 24.8
     * days.
     */
    private static void time1(String time,int time2) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sf.parse(time);
            System.out.println(date.getTime());
            print("时间1：" + format("yyyy-MM-dd",date));
            date.setTime(date.getTime()+time2);
            print("时间2：" + format("yyyy-MM-dd",date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every call to format; each call rewrites its pattern and zone, so calls must not
     * overlap across threads.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);


    private static String format(String pattern, Date date) {
        // Reset on every call because an earlier caller may have left a different pattern or zone
        // on the shared formatter.
        SDF.setTimeZone(TimeZone.getDefault());
        SDF.applyPattern(pattern);
        return SDF.format(date);
    }

    private static void chan() {

        List<Conversation> conversationList = getConList();

        List<QYConverBean> qyList = getQYList();

        for (int i = 0; i < qyList.size(); i++) {
            print(qyList.get(i).targetID + " | name: " + qyList.get(i).name);
        }

        print("--------------------------------------------------------------------------------");
        for (int i = 0; i < conversationList.size(); i++) {
            print(conversationList.get(i).getTargetId() + " name: " + conversationList.get(i).getConversationTitle());
        }

        print("--------------------------------------------------------------------------------");
        // Nested scan costs conversations times beans comparisons. With the sample data, target1,
        // target2 and target4 get name1, name2 and name4, target13 finds no bean, and name3 and
        // name5 go unused.
        for (int i = 0; i < conversationList.size(); i++) {
            Conversation c = conversationList.get(i);
            for (int j = 0; j < qyList.size(); j++) {
                QYConverBean q = qyList.get(j);
                // The break keeps the first bean when several share a target id. A conversation
                // with no match keeps its earlier title, and a null target id here would throw.
                if (c.getTargetId().equals(q.targetID)) {
                    c.setConversationTitle(q.name);
                    break;
                }
            }
        }
        for (int i = 0; i < conversationList.size(); i++) {
            print(conversationList.get(i).getTargetId() + " name: " + conversationList.get(i).getConversationTitle());
        }
    }

    /**
     * The unread counts 1, 12, 13 and 14 are set, but chan prints only ids and titles.
     */
    private static List<Conversation> getConList() {
        List<Conversation> conversationList = new ArrayList<>();
        Conversation conversation1 = new Conversation();
        conversation1.setTargetId("target1");
        conversation1.setUnreadMessageCount(1);
        conversationList.add(conversation1);
        Conversation conversation2 = new Conversation();
        conversation2.setTargetId("target2");
        conversation2.setUnreadMessageCount(12);
        conversationList.add(conversation2);
        Conversation conversation3 = new Conversation();
        conversation3.setTargetId("target13");
        conversation3.setUnreadMessageCount(13);
        conversationList.add(conversation3);
        Conversation conversation4 = new Conversation();
        conversation4.setTargetId("target4");
        conversation4.setUnreadMessageCount(14);
        conversationList.add(conversation4);
        return conversationList;
    }

    /**
     * target3 and target5 have no matching conversation, and target13 has no bean, so chan
     * exercises unmatched cases on both sides.
     */
    private static List<QYConverBean> getQYList() {
        List<QYConverBean> list = new ArrayList<>();
        QYConverBean q1 = new QYConverBean();
        q1.targetID = "target1";
        q1.name = "name1";
        list.add(q1);

        QYConverBean q2 = new QYConverBean();
        q2.targetID = "target2";
        q2.name = "name2";
        list.add(q2);

        QYConverBean q3 = new QYConverBean();
        q3.targetID = "target3";
        q3.name = "name3";
        list.add(q3);

        QYConverBean q4 = new QYConverBean();
        q4.targetID = "target4";
        q4.name = "name4";
        list.add(q4);

        QYConverBean q5 = new QYConverBean();
        q5.targetID = "target5";
        q5.name = "name5";
        list.add(q5);

        return list;
    }
}

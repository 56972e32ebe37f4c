package com.android.quzhu.user.beans.params;

import androidx.annotation.NonNull;

/**
 * Filter parameters for a list query, with the money range defaulting from 0 up to MAX_MONEY,
 * which is 9999999.
 */
public class ChumListParams {
    public static final int MAX_MONEY = 9999999;

    public String areaCode = ""; //位置
    public String type;
    public String title;
    public String key;
    public int roommateSex;
    public String claimDescription;

    public String id;
    public int maxMoney = MAX_MONEY;
    public int minMoney = 0;

    @NonNull
    @Override
    public String toString() {
        // Omits key, claimDescription and id, so log output built from this string does not show
        // them.
        return "areaCode: " + areaCode + " | type: " + type + " | title: " + title + " | roommateSex: " + roommateSex +
                " | minMoney:" + minMoney + " | maxMoney: " + maxMoney;
    }
}

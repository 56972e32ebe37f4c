/*
 * Ranking data: the user's own row in my, plus two lists of ZBRankBean rows, three and other.
 */
package com.android.quzhu.user.ui.undertake.beans;

import java.util.List;

public class ZBRankingBean {

    public ZBRankBean my;
    public List<ZBRankBean> three;
    public List<ZBRankBean> other;

}

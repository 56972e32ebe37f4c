package com.android.quzhu.user.beans.mine;

import java.util.List;

/**
 * Red packet detail: sender, total amount and count, claimed amount and count, the viewer's own
 * share, and get, expired and over flags. It also holds a receiveds list of ReceivedsBean, each
 * recording the claimant's id, nickname, avatar, amount and receive time.
 */
public class RedPackageDetail {

    public String id;
    public String avatar;
    public String nickname;
    public int redPackageMoney;
    public int sendNum;
    public int receivedMoney;
    public int receivedNum;
    public int myGetMoney;
    public boolean isGet;
    public boolean isExpired;
    public boolean isOver;
    public String blessings;
    public String createTime;
    public List<ReceivedsBean> receiveds;

    public static class ReceivedsBean {
        public String userId;
        public String nickname;
        public String avatar;
        public int money;
        public String receiveTime;
    }
}

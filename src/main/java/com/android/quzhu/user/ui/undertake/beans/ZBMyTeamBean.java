package com.android.quzhu.user.ui.undertake.beans;

import java.util.ArrayList;

/**
 * Team summary with counts and a member list in dto.
 */
public class ZBMyTeamBean {

    public String id;
    public String name;
    public String avatar;
    public int teamPeopleNum;
    public int mySingleNum;
    public int teamSingleNum;
    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<ZBTeamBean> dto = new ArrayList<>();

}

/*
 * Serializable team member record with its contact fields and two integer counts.
 */
package com.android.quzhu.user.ui.undertake.beans;

import java.io.Serializable;

public class ZBTeamBean implements Serializable {

    public String id;
    public String name;
    public String avatar;
    public String phone;
    public String times;
    public int singleNum;
    public int message;

}

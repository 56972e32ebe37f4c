/*
 * Serializable user summary with three double fields and five integer counts.
 */
package com.android.quzhu.user.ui.undertake.beans;

import java.io.Serializable;

public class ZBUserBean implements Serializable {

    public String avatar;
    public String grade;
    public String name;
    public double commission;
    public double integral;
    public double gradeIntegral;

    public int signingNum;
    public int teamNum;
    public int wait;
    public int work;
    public int totalIncome;

}

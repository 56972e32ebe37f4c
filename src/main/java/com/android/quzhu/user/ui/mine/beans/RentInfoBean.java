/*
 * Holds a rental summary: home name, integer monthly price, term and user name.
 */
package com.android.quzhu.user.ui.mine.beans;

public class RentInfoBean {
    public String id;
    public String homeName;
    public int monthPrice;
    public String term;
    public String userName;
}

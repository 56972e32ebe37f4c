package com.android.quzhu.user.beans.mine;

/**
 * Lock data holder: authStart and authEnd are longs, lockData starts empty, and compat nests
 * protocolVersion.
 */
public class LockBean {

    public String combStr;
    public String devMac;
    public long authStart;
    public long authEnd;
    public String lockData="";
    public CompatBean compat;

    public static class CompatBean {
        public int protocolVersion;
    }
}

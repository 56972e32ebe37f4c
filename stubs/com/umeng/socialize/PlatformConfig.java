// Stand-in for UMeng share/sign-in (not served): platform keys are accepted and not used, since
// no sign-in or share platform is reachable here.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}

// Stand-in for UMeng share/sign-in (not served): SDK settings; nothing here reads them.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG;
}

// Stand-in for OkGo (not served): cache modes; requests here always go to the network.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}

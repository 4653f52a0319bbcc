/** Stand-in for RxEasyHttp's CacheMode (the setting is only kept). */
package com.zhouyou.http.cache.model;

public enum CacheMode {
    DEFAULT
}

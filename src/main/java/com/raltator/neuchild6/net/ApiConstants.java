/*
 * Fixed keys and values that the ServiceClient interceptor attaches to every request, plus the
 * store and statistics server base URLs. STATISTICS_URL is also the prefix that decides whether
 * those pairs go into the query string or into the URL path.
 */
package com.raltator.neuchild6.net;

/**
 * Api相关的常量
 */
public final class ApiConstants {

    /**
     * Holds only constants, so it is never instantiated.
     */
    private ApiConstants() {
    }

    /**
     * 存储的地址
     */
    public static final String STORE_URL = "http://www.store.example/store/";
    /**
     * 统计服务器地址
     */
    public static final String STATISTICS_URL = "http://statistics.example/";

    /*键值*/
    public static final String KEY_FORMAT = "format";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_CLIENT = "client";
    public static final String KEY_VERSION = "version";
    public static final String KEY_CHANNEL = "channel";

    /*值*/
    public static final String VALUE_FORMAT_JSON = "json";
    public static final String VALUE_PLATFORM_ANDROID = "android";
    public static final String VALUE_CATEGORY_ID = "8";
    public static final String VALUE_CLIENT_NAME = "nzchangdu";
}

/*
 * Static entry point for the networking layer. HttpConfig is one shared settings object that holds
 * the base URL, URL suffix, common params, default error code and message, and the request
 * factory. get() and post() create requests through that factory, and cancel() reaches a running
 * request by its tag through RequestManager. Request reads the settings when it is constructed and
 * ServiceClient reads the base URL once when it is built, so configure HttpConfig before creating
 * requests.
 */
package com.raltator.neuchild6.net.http;

import com.raltator.neuchild6.net.http.base.Request;
import com.raltator.neuchild6.net.http.base.RequestFactory;
import com.raltator.neuchild6.net.http.base.RequestManager;
import com.raltator.neuchild6.net.http.base.Response;
import com.raltator.neuchild6.net.http.request.DefaultRequestFactory;

import java.util.HashMap;
import java.util.Map;

public class HttpManager {

    /**
     * Setters return this for chaining, e.g. getConfig().setBaseUrl(b).addCommonParam(k, v).
     */
    public static class HttpConfig {

        public static HttpConfig getInstance() {
            return instance;
        }

        private static HttpConfig instance = new HttpConfig();

        private HttpConfig() {
        }

        /**
         * 默认错误码
         */
        private int errorCode = Integer.MIN_VALUE;
        /**
         * 默认错误提示信息
         */
        private String errorMessage = "Failed to request data";

        public int getErrorCode() {
            return errorCode;
        }

        public HttpConfig setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public HttpConfig setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        /**
         * 基础Url
         */
        private String baseUrl;

        public String getBaseUrl() {
            return baseUrl;
        }

        public HttpConfig setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Static, and null until the first add, which Request treats as no common params. Each
         * Request copies the map when constructed, so params added later reach only requests
         * created later.
         */
        private static Map<String, String> commonParams;

        /**
         * 添加公共参数：每个请求都要加入的参数，例如一些统计用的参数
         *
         * @param key   键值
         * @param value 值
         */
        public HttpConfig addCommonParam(String key, String value) {
            if (commonParams == null) {
                commonParams = new HashMap<>();
            }
            // Adding a key that is already present overwrites its value.
            commonParams.put(key, value);
            return this;
        }

        public HttpConfig addCommonParams(Map<String, String> params) {
            if (commonParams == null) {
                commonParams = new HashMap<>();
            }
            commonParams.putAll(params);
            return this;
        }

        public Map<String, String> getCommonParams() {
            return commonParams;
        }

        private String urlSuffix;

        /**
         * 添加后缀
         */
        public HttpConfig appendUrlSuffix(String suffix) {
            // Suffixes accumulate: appending "a" then "b" leaves "ab". Request appends that to
            // every URL after the base URL is applied, and nothing resets it.
            if (urlSuffix == null) {
                urlSuffix = suffix;
            } else {
                urlSuffix += suffix;
            }
            return this;
        }

        public String getUrlSuffix() {
            return urlSuffix;
        }

        /**
         * 请求工厂
         */
        private RequestFactory requestFactory = null;

        public HttpConfig setRequestFactory(RequestFactory requestFactory) {
            this.requestFactory = requestFactory;
            return this;
        }

        /**
         * Falls back to DefaultRequestFactory on first use. Because the field is read on every
         * call, a factory set later still takes over.
         */
        private RequestFactory getRequestFactory() {
            if (requestFactory == null) {
                requestFactory = DefaultRequestFactory.getInstance();
            }
            return requestFactory;
        }
    }

    /**
     * 取得网络请求的配置
     */
    public static HttpConfig getConfig() {
        return HttpConfig.getInstance();
    }


    /**
     * 创建Get请求
     */

    public static <T extends Response> Request<T> get(String url, Class<T> responseClass, boolean... caches) {
        // Request looks only at caches[0], and only for GET. When it is true, params are sent as a
        // query map instead of as path segments.
        return HttpConfig.getInstance().getRequestFactory().create(url, responseClass, caches);
    }


    /**
     * 创建Post请求
     */
    public static <T extends Response> Request<T> post(String url, Class<T> responseClass) {
        return HttpConfig.getInstance().getRequestFactory().create(url, responseClass);
    }

    public static void cancel(Object tag) {
        // Reaches only a request that was executed with this tag and is still registered; a null
        // tag does nothing.
        RequestManager.getInstance().cancel(tag);
    }
}

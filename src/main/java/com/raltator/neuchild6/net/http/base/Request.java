/*
 * Holds one call's method, final URL, parameters, response class and tag, taken partly from
 * HttpConfig at construction. The constructor resolves the URL against the base URL, appends the
 * suffix and copies the common params. getUrl() then decides whether params travel in the path.
 * Subclasses implement cancel() and extend execute(), which starts the callback and registers the
 * request under its tag.
 */
package com.raltator.neuchild6.net.http.base;

import android.net.Uri;
import android.support.annotation.CallSuper;

import com.raltator.neuchild6.net.http.HttpManager.HttpConfig;

import java.util.HashMap;
import java.util.Map;

public abstract class Request<T extends Response> {
    protected @interface RequestMethod {
    }

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    @RequestMethod
    protected int method;
    protected boolean useCache;
    private String url;
    protected Map<String, String> params;
    protected Class<T> responseClass;
    protected Object tag;

    public Request(@RequestMethod int method, String url, Class<T> responseClass, boolean... caches) {
        this.method = method;

        // Absolute URLs are kept as they are; otherwise the base URL is prepended, e.g. base "b/"
        // with url "list" gives "b/list". With no base URL set, the constructor throws.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            this.url = url;
        } else {
            if (HttpConfig.getInstance().getBaseUrl() == null) {
                throw new RuntimeException("If url is not start with http:// or https://, you have to set baseUrl");
            } else {
                this.url = HttpConfig.getInstance().getBaseUrl() + url;
            }
        }

        this.responseClass = responseClass;
        // Only caches[0] counts, and only for GET. Null or empty caches give false, and so does
        // every POST.
        useCache = this.method == METHOD_GET && caches != null && caches.length > 0 && caches[0];
        // params has no initializer, so a new map is created here. Common params are copied into
        // it, so later config changes don't affect this request.
        if (params == null) {
            params = new HashMap<>();
        }
        // The suffix sits after the base URL and before any path params that getUrl adds.
        String suffix = HttpConfig.getInstance().getUrlSuffix();
        if (suffix != null) {
            this.url += suffix;
        }

        Map<String, String> commonParams = HttpConfig.getInstance().getCommonParams();
        if (commonParams != null && !commonParams.isEmpty()) {
            params.putAll(commonParams);
        }
    }

    public String getUrl() {
        // An uncached GET puts params into the path: url "u" with {a=1} gives "u/a/1", each value
        // encoded as one path segment. Order follows HashMap iteration.
        if (method == METHOD_GET && !useCache) {
            StringBuilder builder = new StringBuilder(url);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append("/");
                builder.append(entry.getKey());
                builder.append("/");
                builder.append(Uri.encode(entry.getValue()));
            }
            return builder.toString();
        }
        return url;
    }

    /**
     * 设定参数
     *
     * @param params 参数集合
     */
    public Request<T> setParams(Map<String, String> params) {
        // Replaces the whole map, including the common params copied in by the constructor;
        // addParam keeps them.
        this.params = params;
        return this;
    }

    /**
     * 添加参数
     *
     * @param key   参数键
     * @param value 参数值
     */
    public Request<T> addParam(String key, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    /**
     * 标记Request
     */
    public Request<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public abstract void cancel();

    /**
     * Subclasses must call this first. It fires onStart, then registers the tag so
     * HttpManager.cancel can find this request; a null tag is not registered.
     */
    @CallSuper
    public void execute(RequestCallback<T> callback) {
        if (callback != null) {
            callback.onStart(tag);
        }
        RequestManager.getInstance().register(tag, this);
    }
}

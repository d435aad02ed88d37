/*
 * Turns a response body into callback calls. parseResponse parses the body into the response class
 * and picks onSuccess or onFailure by isSuccessful(); notifyError reports the HttpConfig default
 * error. Both end in finish, which unregisters the tag and then calls onFinish.
 */
package com.raltator.neuchild6.net.http.base;

import com.raltator.neuchild6.net.http.HttpManager.HttpConfig;
import com.raltator.neuchild6.utils.Logger;

public abstract class ResponseHandler<T extends Response> {
    private RequestCallback<T> callback;
    private Class<T> responseClass;
    private Object tag;

    protected ResponseHandler() {
    }

    public ResponseHandler(RequestCallback<T> callback, Class<T> responseClass, Object tag) {
        this.callback = callback;
        this.responseClass = responseClass;
        this.tag = tag;
    }

    /**
     * 解析返回的数据
     *
     * @param body 响应内容
     */
    protected void parseResponse(String body) {
        // With no callback, nothing is parsed or unregistered and the result is dropped.
        if (callback == null) {
            return;
        }
        try {
            Logger.logDebug((Object) body);
            // For a null or empty body Gson returns null, so resp.isSuccessful() throws and the
            // default error is reported instead.
            T resp = JsonParser.fromJson(body, responseClass);
            if (resp.isSuccessful()) {
                callback.onSuccess(resp, tag);
            } else {
                callback.onFailure(resp.statusCode(), resp.message(), tag);
            }

            // If onSuccess or onFailure throws, the catch below also reports the default error, so
            // the callback can see both calls.
            finish();
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
            notifyError();
        }
    }

    /**
     * 通知出错
     */
    protected void notifyError() {
        if (callback == null) {
            return;
        }

        callback.onFailure(HttpConfig.getInstance().getErrorCode(), HttpConfig.getInstance().getErrorMessage(), tag);
        finish();
    }

    /**
     * 请求结束后的操作
     */
    private void finish() {
        // Unregisters before onFinish, so a cancel made from inside onFinish finds nothing.
        RequestManager.getInstance().unregister(tag);
        callback.onFinish(tag);
    }
}

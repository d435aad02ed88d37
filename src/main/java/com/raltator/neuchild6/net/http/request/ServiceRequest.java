/*
 * Request carried out through ApiService. execute registers the request, builds and enqueues a
 * call matching the method, and keeps that call so cancel() can stop it. An uncached GET carries
 * params in the URL path built by getUrl(), a GET with useCache sends them as a query map, and a
 * POST sends them form-encoded. Results come back through a new ServiceCallback created on each
 * execute.
 */
package com.raltator.neuchild6.net.http.request;

import com.raltator.neuchild6.net.http.base.Request;
import com.raltator.neuchild6.net.http.base.RequestCallback;
import com.raltator.neuchild6.net.http.base.Response;
import com.raltator.neuchild6.utils.Logger;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class ServiceRequest<T extends Response> extends Request<T> {

    private Call<ResponseBody> call;

    public ServiceRequest(@RequestMethod int method, String url, Class<T> responseClass, boolean... caches) {
        super(method, url, responseClass, caches);
    }

    @Override
    public void cancel() {
        // Before execute there is no call, so cancel does nothing.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void execute(RequestCallback<T> callback) {
        // onStart fires and the tag is registered before any call exists, so a cancel arriving in
        // between finds call null.
        super.execute(callback);
        if (method == METHOD_GET) {
            executeGet(callback);
        } else if (method == METHOD_POST) {
            executePost(callback);
        }
    }


    private void executeGet(RequestCallback<T> callback) {
        Logger.logDebug((Object) getUrl());
        if (useCache) {
            // getUrl() returns the bare URL here, because params travel as the query map.
            call = ServiceClient.getInstance().getService().getWithParams(getUrl(), params);
            Logger.logDebug(params);
        } else {
            call = ServiceClient.getInstance().getService().get(getUrl());
        }
        // enqueue is asynchronous. The result reaches the callback with this request's tag through
        // ServiceCallback.
        call.enqueue(new ServiceCallback<>(callback, responseClass, tag));
    }

    private void executePost(RequestCallback<T> callback) {
        Logger.logDebug((Object) getUrl());
        Logger.logDebug(params);
        // params go form-encoded; the interceptor then prepends the fixed client pairs to that
        // body.
        call = ServiceClient.getInstance().getService().post(getUrl(), params);
        call.enqueue(new ServiceCallback<>(callback, responseClass, tag));
    }
}

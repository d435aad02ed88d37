/*
 * Bridges Retrofit's Callback to ResponseHandler. A successful HTTP response has its body read as
 * a string and handed to parseResponse. An error status, a failure reading the body, or a
 * transport failure all go to notifyError, which reports the configured default code and message.
 */
package com.raltator.neuchild6.net.http.request;

import android.support.annotation.NonNull;

import com.raltator.neuchild6.net.http.base.RequestCallback;
import com.raltator.neuchild6.net.http.base.Response;
import com.raltator.neuchild6.net.http.base.ResponseHandler;
import com.raltator.neuchild6.utils.Logger;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * 网络请求回调
 */
public class ServiceCallback<T extends Response> extends ResponseHandler<T> implements Callback<ResponseBody> {


    private ServiceCallback() {
    }

    public ServiceCallback(RequestCallback<T> callback, Class<T> serializeClass, Object tag) {
        super(callback, serializeClass, tag);
    }

    @Override
    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull retrofit2.Response<ResponseBody> response) {
        // When call.isCanceled() is true, returns with no callback, onFinish included, and the tag stays
        // registered.
        if (call.isCanceled()) {
            return;
        }
        // When response.isSuccessful() is false, logs the status and reports the configured default error.
        if (!response.isSuccessful()) {
            Logger.logDebug(response.code() + ":" + response.message());
            notifyError();
            return;
        }

        try {
            // string() reads the whole body into memory. An exception while reading is logged and
            // reported through notifyError below.
            parseResponse(response.body().string());
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
            notifyError();
        }
    }

    @Override
    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        // Takes no account of t or of cancellation: any failure reaches the callback as the
        // configured default error, followed by onFinish.
        notifyError();
    }
}

package com.raltator.neuchild6.net.http.request;

import com.raltator.neuchild6.net.http.base.RequestCallback;
import com.raltator.neuchild6.net.http.base.Response;
import com.raltator.neuchild6.net.http.base.ResponseHandler;
import com.raltator.neuchild6.utils.Logger;

import d.m;

import okhttp3.af;

/**
 * 网络请求回调
 */
public class ServiceCallback<T extends Response> extends ResponseHandler<T> implements d.d_2<af> {


    private ServiceCallback() {
    }

    public ServiceCallback(RequestCallback<T> callback, Class<T> serializeClass, Object tag) {
        super(callback, serializeClass, tag);
    }

    @Override
    public void a(@android.support.annotation.af d.b_2<af> call, @android.support.annotation.af m<af> response) {
        // When call.d() is true, returns with no callback, onFinish included, and the tag stays
        // registered.
        if (call.d()) {
            return;
        }
        // When response.e() is false, logs the status and reports the configured default error.
        if (!response.e()) {
            Logger.logDebug(response.b() + ":" + response.c());
            notifyError();
            return;
        }

        try {
            parseResponse(response.f().g());
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
            notifyError();
        }
    }

    @Override
    public void a(@android.support.annotation.af d.b_2<af> call, @android.support.annotation.af Throwable t) {
        notifyError();
    }
}

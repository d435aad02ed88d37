package com.raltator.neuchild6.net.http.base;

import android.support.annotation.af;
import android.support.annotation.ag;

public interface RequestCallback<T extends Response> {

    /**
     * onFinish follows onSuccess or onFailure. A null callback gets nothing.
     */
    void onStart(@ag Object tag);

    void onSuccess(@af T response, @ag Object tag);

    void onFailure(int errorCode, @ag String errorMessage, @ag Object tag);

    void onFinish(@ag Object tag);
}

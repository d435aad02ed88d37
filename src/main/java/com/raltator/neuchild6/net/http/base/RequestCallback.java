/*
 * Receives a request's lifecycle: onStart on execute, onSuccess or onFailure with the result, then
 * onFinish, each given the tag.
 */
package com.raltator.neuchild6.net.http.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface RequestCallback<T extends Response> {

    void onStart(@Nullable Object tag);

    void onSuccess(@NonNull T response, @Nullable Object tag);

    void onFailure(int errorCode, @Nullable String errorMessage, @Nullable Object tag);

    void onFinish(@Nullable Object tag);
}

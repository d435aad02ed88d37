/*
 * Parsed response body that reports its own status code, message and success.
 */
package com.raltator.neuchild6.net.http.base;

/**
 * 响应的接口
 */
public interface Response{

    int statusCode();

    String message();

    boolean isSuccessful();
}

/*
 * HttpManager calls the overload with caches for GET requests and the two-argument one for POST.
 */
package com.raltator.neuchild6.net.http.base;

public interface RequestFactory {

    <T extends Response> Request<T> create(String url, Class<T> responseClass, boolean... caches);

    <T extends Response> Request<T> create(String url, Class<T> responseClass);
}

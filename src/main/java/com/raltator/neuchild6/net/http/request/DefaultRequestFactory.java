/*
 * Lazily created singleton factory that builds a ServiceRequest for both methods: the overload
 * with caches gives a GET, and the two-argument overload gives a POST. HttpManager uses it when no
 * other factory has been set.
 */
package com.raltator.neuchild6.net.http.request;

import com.raltator.neuchild6.net.http.base.Request;
import com.raltator.neuchild6.net.http.base.RequestFactory;
import com.raltator.neuchild6.net.http.base.Response;

public class DefaultRequestFactory implements RequestFactory {

    static private DefaultRequestFactory instance;

    static public DefaultRequestFactory getInstance() {
        if (instance == null) {
            instance = new DefaultRequestFactory();
        }

        return instance;
    }

    private DefaultRequestFactory() {
    }

    @Override
    public <T extends Response> Request<T> create(String url, Class<T> responseClass, boolean... caches) {
        return new ServiceRequest<>(Request.METHOD_GET, url, responseClass, caches);
    }

    @Override
    public <T extends Response> Request<T> create(String url, Class<T> responseClass) {
        // No caches are passed here, and Request allows useCache only for GET, so POST params
        // always go into the form body.
        return new ServiceRequest<>(Request.METHOD_POST, url, responseClass);
    }
}

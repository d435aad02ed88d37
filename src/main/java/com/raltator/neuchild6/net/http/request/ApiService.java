package com.raltator.neuchild6.net.http.request;

import d.b.o;
import d.b.u;
import d.b.x;

import java.util.Map;

import okhttp3.af;

public interface ApiService {

    /**
     * 以Post方法进行请求
     */
    @d.b.e
    @o
    d.b_2<af> post(@x String url, @d.b.d_2 Map<String, String> params);


    /**
     * 以Get的方法进行请求
     */

    @d.b.f
    d.b_2<af> get(@x String url);

    /**
     * Unlike get, params travel as a separate map instead of inside the url.
     */
    @d.b.f
    d.b_2<af> getWithParams(@x String url, @u Map<String, String> params);
}

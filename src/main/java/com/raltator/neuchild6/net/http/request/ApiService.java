/*
 * Retrofit interface where the full URL is given on each call through @Url. post sends params
 * form-encoded, get sends no params, and getWithParams adds them as a query string.
 */
package com.raltator.neuchild6.net.http.request;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

import okhttp3.ResponseBody;

public interface ApiService {

    /**
     * 以Post方法进行请求
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> post(@Url String url, @FieldMap Map<String, String> params);


    /**
     * 以Get的方法进行请求
     */

    @GET
    Call<ResponseBody> get(@Url String url);

    @GET
    Call<ResponseBody> getWithParams(@Url String url, @QueryMap Map<String, String> params);
}

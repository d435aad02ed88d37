/*
 * Fires a GET with the given params placed in the URL path, passing no callback and no tag, so
 * nothing receives the result.
 */
package com.raltator.neuchild6.net;

import com.raltator.neuchild6.net.http.HttpManager;
import com.raltator.neuchild6.net.http.base.Request;
import com.raltator.neuchild6.net.http.base.Response;

import java.util.Map;

public class StoreRequest{

    public void loadData(String url, Map<String, String> params) {
        Request<Response> request = HttpManager.get(url, Response.class, null);
        // setParams replaces the map, so only the given params and not HttpConfig's common params
        // reach the URL.
        request.setParams(params).execute(null);
    }
}

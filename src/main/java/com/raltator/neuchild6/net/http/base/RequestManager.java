/*
 * Maps tags to their requests so HttpManager.cancel(tag) can reach a running request.
 * Request.execute registers a request and ResponseHandler's finish unregisters it. A null tag is
 * ignored by register, unregister and cancel.
 */
package com.raltator.neuchild6.net.http.base;

import java.util.HashMap;
import java.util.Map;

public class RequestManager {

    static private RequestManager instance;
    static private Map<Object, Request> requests = new HashMap<>();

    static public RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }

        return instance;
    }

    private RequestManager() {
    }

    void register(Object tag, Request request) {
        if (tag == null) {
            return;
        }

        // If two requests use the same tag, the later one replaces the earlier, so cancel reaches
        // only the latest.
        requests.put(tag, request);
    }

    void unregister(Object tag) {
        if (tag == null) {
            return;
        }

        requests.remove(tag);
    }

    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }

        Request request = requests.get(tag);
        if (request != null) {
            request.cancel();
        }
    }
}

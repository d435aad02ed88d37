/*
 * Parses a JSON string into the given class with a freshly built Gson.
 */
package com.raltator.neuchild6.net.http.base;

public final class JsonParser {

    private JsonParser() {
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GsonCreator.create().fromJson(json, classOfT);
    }
}

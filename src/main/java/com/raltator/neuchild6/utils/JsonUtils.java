/*
 * Routes JSON conversion through the same parser and Gson setup used for server replies. Text
 * written by toJson therefore reads back through fromJson with the same field names, and
 * UserStorage depends on that round trip.
 */
package com.raltator.neuchild6.utils;

import com.raltator.neuchild6.net.http.base.GsonCreator;
import com.raltator.neuchild6.net.http.base.JsonParser;

/**
 * JSON conversion with the same Gson settings as the server replies.
 */
public final class JsonUtils {

    private JsonUtils() {

    }

    /**
     * Parses {@code json} into an instance of {@code clazz}. Field names map as
     * LOWER_CASE_WITH_UNDERSCORES, as GsonCreator sets up.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonParser.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GsonCreator.create().toJson(object);
    }
}

/*
 * Builds the Gson that JsonParser uses. JSON keys in lower snake case map to camel-case fields,
 * strings are read leniently, and integers are read from numbers or numeric strings. A new Gson is
 * built and the adapters are registered on every call, so each parse gets the same rules.
 */
package com.raltator.neuchild6.net.http.base;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class GsonCreator {

    public static Gson create() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Applies to every field of every parsed class: a field named statusCode is read from the
        // key status_code.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        gsonBuilder.registerTypeAdapter(String.class, new StringAdapter());
        gsonBuilder.registerTypeAdapter(Integer.class, new IntegerAdapter());
        // Registered for both boxed and primitive int, so int fields get the same empty-string
        // handling.
        gsonBuilder.registerTypeAdapter(int.class, new IntegerAdapter());
        return gsonBuilder.create();
    }

    static public class StringAdapter extends TypeAdapter {
        @Override
        public void write(JsonWriter out, Object value) throws IOException {

            writeString(out, (String) value);
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            return readString(in);
        }

        /**
         * Reads JSON null as "" instead of null, a boolean as "true" or "false", and a number as
         * its text, e.g. 12 as "12". An object or an array makes nextString() throw.
         */
        public String readString(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return "";
            }
            if (in.peek() == JsonToken.BOOLEAN) {
                return String.valueOf(in.nextBoolean());
            }
            return in.nextString();
        }

        public void writeString(JsonWriter out, String value) throws IOException {
            // A null string is written through out.nullValue() instead of out.value.
            if (value == null) {
                out.nullValue();
                return;
            }

            out.value(value);
        }
    }

    /**
     * Used only when reading; Integer values are written with Gson's default handling.
     */
    static private class IntegerAdapter implements JsonDeserializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return readInteger(json, typeOfT, context);
        }

        /**
         * An empty string reads as -1. If getAsString() throws, parsing falls through to getAsInt().
         */
        public Integer readInteger(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                if (json.getAsString().equals("")) {
                    return -1;
                }
            } catch (Exception e1) {
                //ignore
            }
            try {
                // Numbers and numeric strings both succeed, e.g. 5 and "5" both give 5, while
                // "abc" fails.
                return json.getAsInt();
            } catch (NumberFormatException e) {
                // Rethrown wrapped in JsonSyntaxException so the failure goes through Gson's exception type.
                throw new JsonSyntaxException(e);
            }
        }
    }
}

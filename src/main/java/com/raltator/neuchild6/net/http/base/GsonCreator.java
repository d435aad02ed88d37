package com.raltator.neuchild6.net.http.base;

import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.l;
import com.google.gson.p;
import com.google.gson.v;
import com.google.gson.x;

import java.io.IOException;
import java.lang.reflect.Type;

public class GsonCreator {

    /**
     * Builds a new Gson on each call. Field names map as LOWER_CASE_WITH_UNDERSCORES.
     */
    public static com.google.gson.f create() {
        com.google.gson.g gsonBuilder = new com.google.gson.g();
        gsonBuilder.a(com.google.gson.d_2.LOWER_CASE_WITH_UNDERSCORES);
        gsonBuilder.a((Type) String.class, (Object) new StringAdapter());
        gsonBuilder.a((Type) Integer.class, (Object) new IntegerAdapter());
        // Registered for both Integer and int so primitive fields follow the same rule.
        gsonBuilder.a((Type) int.class, (Object) new IntegerAdapter());
        return gsonBuilder.j();
    }

    static public class StringAdapter extends x {
        @Override
        public void a(com.google.gson.c.d_2 out, Object value) throws IOException {

            writeString(out, (String) value);
        }

        @Override
        public Object b(com.google.gson.c.a_2 in) throws IOException {
            return readString(in);
        }

        public String readString(com.google.gson.c.a_2 in) throws IOException {
            // JSON null reads as "", not null. A boolean reads as "true" or "false".
            if (in.f() == com.google.gson.c.c_2.NULL) {
                in.j();
                return "";
            }
            if (in.f() == com.google.gson.c.c_2.BOOLEAN) {
                return String.valueOf(in.i());
            }
            return in.h();
        }

        public void writeString(com.google.gson.c.d_2 out, String value) throws IOException {
            // A null string is written through out.f() instead of out.b.
            if (value == null) {
                out.f();
                return;
            }

            out.b(value);
        }
    }

    static private class IntegerAdapter implements k {

        @Override
        public Object a(l json, Type typeOfT, j context) throws p {
            return readInteger(json, typeOfT, context);
        }

        /**
         * An empty string reads as -1. If d() throws, parsing falls through to j().
         */
        public Integer readInteger(l json, Type typeOfT, j context) throws p {
            try {
                if (json.d().equals("")) {
                    return -1;
                }
            } catch (Exception e1) {
                //ignore
            }
            try {
                return json.j();
            } catch (NumberFormatException e) {
                // Rethrown wrapped in v so the failure goes through Gson's exception type.
                throw new v(e);
            }
        }
    }
}

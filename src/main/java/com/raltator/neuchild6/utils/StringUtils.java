/*
 * Null-tolerant helpers for strings and lists: null counts as empty, lookups on null or empty
 * lists give null, and parsing falls back to a default instead of throwing.
 */
package com.raltator.neuchild6.utils;

import android.support.annotation.Nullable;

import java.util.List;

public final class StringUtils {

    private StringUtils() {

    }

    /**
     * @return {@code true} if {@code s} is null or has no characters
     */
    public static boolean isEmpty(@Nullable String s) {
        // Only length counts, so a string of spaces is not empty.
        return s == null || s.length() == 0;
    }

    /**
     * @return {@code true} if {@code list} is null or has no items
     */
    public static boolean isEmpty(@Nullable List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * @return the last item of {@code list}, or {@code null} when it is null or empty
     */
    @Nullable
    public static <T> T getLast(@Nullable List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(list.size() - 1);
    }

    /**
     * Null-safe: two nulls are equal, a null and a non-null are not.
     */
    public static boolean isEqual(@Nullable String a, @Nullable String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean notEquals(@Nullable String a, @Nullable String b) {
        return !isEqual(a, b);
    }

    /**
     * @return {@code s} as an int, or {@code defaultValue} when it is null or not a number
     */
    public static int toInt(@Nullable String s, int defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            // Trims first, so " 42 " gives 42. Inputs such as "4.2", "" or "3000000000", which is
            // past the int range, all give defaultValue.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}

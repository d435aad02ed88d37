package com.raltator.neuchild6.utils;

import com.b.a.j;

public class Logger {

    /**
     * All output goes through j. The varargs and single-argument forms map to different j calls.
     */
    public static void logDebug(String message, Object... args) {
        j.a(message, args);
    }

    public static void logInfo(String message, Object... args) {
        j.c(message, args);
    }

    public static void logError(String message, Object... args) {
        j.b(message, args);
    }

    public static void logWarning(String message, Object... args) {
        j.d(message, args);
    }

    public static void logDebug(Object message) {
        j.a(message);
    }

    public static void logDebug(String message) {
        j.b(message, new Object[0]);
    }

    public static void logInfo(String message) {
        j.d(message);
    }

    public static void logError(String message) {
        j.c(message, new Object[0]);
    }
}

/*
 * Static facade over the orhanobut logger that keeps call sites free of that library's class name.
 * The varargs overloads pass format arguments straight through, and the single-argument overloads
 * choose a specific target method.
 */
package com.raltator.neuchild6.utils;

public class Logger {

    /**
     * All output goes through com.orhanobut.logger.Logger: logDebug to d, logInfo to i, logError to e, logWarning to w.
     */
    public static void logDebug(String message, Object... args) {
        com.orhanobut.logger.Logger.d(message, args);
    }

    public static void logInfo(String message, Object... args) {
        com.orhanobut.logger.Logger.i(message, args);
    }

    public static void logError(String message, Object... args) {
        com.orhanobut.logger.Logger.e(message, args);
    }

    public static void logWarning(String message, Object... args) {
        com.orhanobut.logger.Logger.w(message, args);
    }

    /**
     * Accepts any object rather than a format string and hands it to the logger's Object overload.
     */
    public static void logDebug(Object message) {
        com.orhanobut.logger.Logger.d(message);
    }

    public static void logDebug(String message) {
        // The explicit empty array selects d(String, Object...) instead of d(Object), which plain
        // overload resolution would pick for a single String.
        com.orhanobut.logger.Logger.d(message, new Object[0]);
    }

    public static void logInfo(String message) {
        com.orhanobut.logger.Logger.i(message);
    }

    public static void logError(String message) {
        com.orhanobut.logger.Logger.e(message, new Object[0]);
    }
}

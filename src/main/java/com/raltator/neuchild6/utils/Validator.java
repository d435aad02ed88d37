/*
 * Checks a mobile number and a six-digit code against whole-string patterns. matches() needs the
 * entire input to fit, so extra digits or a trailing space fail, and null is rejected before any
 * matching.
 */
package com.raltator.neuchild6.utils;

import android.support.annotation.Nullable;

import java.util.regex.Pattern;

public final class Validator {

    /**
     * An 11-digit mainland mobile number, which starts with 1.
     */
    private static final Pattern MOBILE_NUMBER = Pattern.compile("1\\d{10}");

    private static final Pattern POSTAL_CODE = Pattern.compile("\\d{6}");

    private Validator() {

    }

    public static boolean isMobileNumber(@Nullable String s) {
        return s != null && MOBILE_NUMBER.matcher(s).matches();
    }

    /**
     * Six digits. The six-digit SMS code is checked with this too.
     */
    public static boolean isPostalCode(@Nullable String s) {
        return s != null && POSTAL_CODE.matcher(s).matches();
    }
}

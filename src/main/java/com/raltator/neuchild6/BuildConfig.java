package com.raltator.neuchild6;

/**
 * Build constants. Written by hand, as the Maven build makes no BuildConfig.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.raltator.neuchild6";
    public static final String VERSION_NAME = "6.4.1";

    private BuildConfig() {
    }
}

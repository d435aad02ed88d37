/*
 * Gives the version name from BuildConfig and asks the package manager only when that build value
 * is empty. The version code is fixed.
 */
package com.raltator.neuchild6.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.raltator.neuchild6.BuildConfig;

public final class AppVersion {

    private AppVersion() {

    }

    public static String getVersionName(Context ctx) {
        String s = BuildConfig.VERSION_NAME;
        if (s.length() == 0) {
            try {
                s = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // If the lookup fails, the result is the empty build value again.
                s = BuildConfig.VERSION_NAME;
            }
        }
        return s;
    }

    public static int getVersionCode(Context ctx) {
        // Returns 1 for any context.
        return 1;
    }
}

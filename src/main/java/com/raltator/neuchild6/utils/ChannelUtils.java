/*
 * Resolves the app's distribution channel. getChannel(Context) reads the manifest meta-data value,
 * then a channel saved in preferences for the current version code, then scans the APK for a
 * META-INF entry with the channel prefix and saves any hit. The meta-data value is the final
 * fallback. Results are kept in static fields, so the no-argument getChannel reflects them only
 * after a context call has run, and returns "unknown" before that.
 */
package com.raltator.neuchild6.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {

    private static final String META_CHANNEL_KEY = "UMENG_CHANNEL";

    private static final String DEFAULT_CHANNEL = "unknown";

    private static final String PREF_CHANNEL_KEY = "channel";
    private static final String PREF_VERSION_KEY = "channel_version";

    /**
     * A non-empty value short-circuits later calls for the life of the process; an empty or null
     * value is looked up again on the next call.
     */
    private static String cachedChannel = null;
    private static String cachedMetaChannel = null;

    public static String getChannel() {
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        } else if (!TextUtils.isEmpty(cachedMetaChannel)) {
            return cachedMetaChannel;
        }
        return DEFAULT_CHANNEL;
    }

    public static String getChannel(Context context) {
        String metaChannel = readMetaChannel(context);
        return getChannel(context, metaChannel);
    }

    /**
     * Only a value found in the APK is saved, so later launches of the same version read it from
     * preferences and skip the zip scan.
     */
    public static String getChannel(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }
        cachedChannel = readChannelFromPrefs(context);
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }
        // Passes "channel" as the prefix key, so the scan matches entries whose names start with
        // META-INF/channel.
        cachedChannel = readChannelFromApk(context, PREF_CHANNEL_KEY);
        if (!TextUtils.isEmpty(cachedChannel)) {
            saveChannel(context, cachedChannel);
            return cachedChannel;
        }

        return defaultChannel;
    }

    private static String readChannelFromApk(Context context, String channelPrefixKey) {
        String channel = "";
        String apkFilepath = context.getApplicationInfo().sourceDir;

        String channelPrefix = "META-INF/" + channelPrefixKey;
        ZipFile apkZip = null;
        try {
            apkZip = new ZipFile(apkFilepath);
            Enumeration<? extends ZipEntry> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                // The first matching entry in zip order wins; an IOException leaves channel empty.
                if (entryName.startsWith(channelPrefix)) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkZip != null) {
                try {
                    apkZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Keeps everything after the first underscore: META-INF/channel_store gives store, and
        // META-INF/channel_a_b gives a_b. A name with no underscore, a trailing-only underscore
        // (split drops trailing empties), or no match gives an empty string.
        String[] channelInfo = channel.split("_");
        if (channelInfo.length >= 2) {
            channel = channel.substring(channelInfo[0].length() + 1);
        } else {
            channel = "";
        }
        return channel;
    }

    private static void saveChannel(Context context, String channel) {
        SharedPreferences sharedPref =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PREF_CHANNEL_KEY, channel);
        // Saves the version code with the channel so readChannelFromPrefs rejects the value once
        // the installed version changes.
        editor.putInt(PREF_VERSION_KEY, getVersionCode(context));
        editor.apply();
    }

    private static String readChannelFromPrefs(Context context) {
        SharedPreferences sharedPref =
                PreferenceManager.getDefaultSharedPreferences(context);
        int currentVersion = getVersionCode(context);
        // -1 marks a failed version lookup or nothing saved yet. Those cases and a version
        // mismatch all return empty, which sends getChannel on to the APK scan.
        if (currentVersion == -1) {
            return "";
        }
        int preVersion = sharedPref.getInt(PREF_VERSION_KEY, -1);
        if (preVersion == -1) {
            return "";
        }
        if (currentVersion != preVersion) {
            return "";
        }
        return sharedPref.getString(PREF_CHANNEL_KEY, "");
    }

    private static String readMetaChannel(Context context) {
        // A non-empty value read once is returned from then on.
        if (cachedMetaChannel != null && !cachedMetaChannel.isEmpty()) {
            return cachedMetaChannel;
        }
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo ai = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            cachedMetaChannel = bundle.getString(META_CHANNEL_KEY);
            if (cachedMetaChannel != null && !cachedMetaChannel.isEmpty()) {
                return cachedMetaChannel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Ignored...
        }
        // Reached when the key is missing or empty; cachedMetaChannel then holds null or empty, so
        // the next call reads the manifest again.
        return DEFAULT_CHANNEL;
    }

    private static int getVersionCode(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            return manager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return -1;
    }

}

/*
 * Fetches splash-screen definitions from the server when the service is created. It picks the
 * first image whose date window covers today, downloads that image's mobile file, and only then
 * stores the image's description as JSON in default shared preferences under PREFS_KEY.
 * getCachedSplash reads that entry back and returns it only while today still falls inside its
 * window; otherwise it deletes the entry. All date checks go through isInRange and its one shared
 * yyyy-MM-dd formatter.
 */
package com.raltator.neuchild6.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.raltator.neuchild6.model.Splash;
import com.raltator.neuchild6.net.http.HttpManager;
import com.raltator.neuchild6.net.http.base.RequestCallback;
import com.raltator.neuchild6.utils.ImageLoader;
import com.raltator.neuchild6.utils.JsonUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SplashService extends Service {

    /**
     * Parsing with this pattern yields midnight at the start of the given day in the default time
     * zone, which isInRange relies on.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * onCreate issues the request, and Android calls onCreate only when the service is not already
     * running, so a repeated start makes no new request.
     */
    public static void startSplashService(Context context) {
        Intent i = new Intent(context, SplashService.class);
        context.startService(i);
    }

    public static void stopSplashService(Context context) {
        Intent i = new Intent(context, SplashService.class);
        context.stopService(i);
    }

    public static final String PREFS_KEY = "splash";

    private static SharedPreferences getPrefs(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns null when nothing is cached or when the cached window no longer covers today; a
     * stale entry is also removed.
     */
    public static Splash.SplashImage getCachedSplash(Context context) {
        String json = getPrefs(context).getString(PREFS_KEY, null);
        if (json != null) {
            Splash.SplashImage splash = JsonUtils.fromJson(json, Splash.SplashImage.class);
            if (isInRange(splash.getTimeFrom(), splash.getTimeTo())) {
                return splash;
            } else {
                // Remove out-of-date cache
                getPrefs(context).edit().remove(PREFS_KEY).apply();
            }
        }
        return null;
    }

    private static void cacheSplash(Context context, Splash.SplashImage splash) {
        getPrefs(context).edit().putString(PREFS_KEY, JsonUtils.toJson(splash)).apply();
    }

    /**
     * from parses to the midnight that starts its day, so after(from) holds for the whole first
     * day. to also parses to midnight, so the nowStr equality keeps the whole last day inside the
     * window. A string that cannot be parsed puts the image out of range.
     */
    private static boolean isInRange(String timeFrom, String timeTo) {
        Date now = new Date();
        String nowStr = dateFormat.format(now);
        try {
            Date from = dateFormat.parse(timeFrom);
            Date to = dateFormat.parse(timeTo);
            return now.after(from) && (now.before(to) || nowStr.equals(timeTo));
        } catch (ParseException e) {
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        requestSplash();
    }

    private void requestSplash() {
        // The start, failure and finish callbacks are empty, so a failed request leaves any
        // earlier cache as it was, and nothing retries.
        HttpManager.get("children/splash_screen", Splash.class).execute(new RequestCallback<Splash>() {
            @Override
            public void onStart(@Nullable Object requestTag) {

            }

            @Override
            public void onSuccess(@NonNull Splash response, @Nullable Object requestTag) {
                downloadActiveImage(response);
            }

            @Override
            public void onFailure(int errCode, @Nullable String errMsg, @Nullable Object requestTag) {

            }

            @Override
            public void onFinish(@Nullable Object requestTag) {

            }
        });
    }

    /**
     * Only the first in-range image is handled: return ends the loop once its download is
     * scheduled. If no image is in range, nothing is written and the old entry stays.
     */
    private void downloadActiveImage(Splash response) {
        for (final Splash.SplashImage image : response.getImages()) {
            if (isInRange(image.getTimeFrom(), image.getTimeTo())) {
                ImageLoader.downloadImage(this, image.getImgMobile(), new ImageLoader.FileCallback() {
                    @Override
                    public void onFileReady(File file) {
                        // The entry is written only after the file is reported ready, so a cached
                        // splash refers to a downloaded image.
                        cacheSplash(SplashService.this, image);
                    }
                });
                return;
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started and stopped.
        return null;
    }

}

/*
 * Persists the signed-in user as one JSON string under a single key in the default preferences.
 * saveUser writes it, getUser parses it back through JsonUtils, and clearUser removes it; a
 * missing key means signed out.
 */
package com.raltator.neuchild6.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.raltator.neuchild6.model.User;

/**
 * Keeps the signed-in user in the default SharedPreferences as JSON.
 */
public final class UserStorage {

    private static final String PREFS_KEY_USER = "user";

    private UserStorage() {

    }

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * @return the signed-in user, or {@code null} when signed out
     */
    @Nullable
    public static User getUser(Context context) {
        String json = getPrefs(context).getString(PREFS_KEY_USER, null);
        if (json == null) {
            return null;
        }
        return JsonUtils.fromJson(json, User.class);
    }

    public static void saveUser(Context context, User user) {
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a getUser right after this sees the new user.
        getPrefs(context).edit().putString(PREFS_KEY_USER, JsonUtils.toJson(user)).apply();
    }

    /**
     * Signs out: getUser returns {@code null} afterwards.
     */
    public static void clearUser(Context context) {
        getPrefs(context).edit().remove(PREFS_KEY_USER).apply();
    }
}

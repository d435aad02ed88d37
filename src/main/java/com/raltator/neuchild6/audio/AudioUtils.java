/*
 * Static helpers for the audio package: access to the default shared preferences and formatting of
 * millisecond durations as clock strings.
 */
package com.raltator.neuchild6.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

public final class AudioUtils {
	private AudioUtils() {
	}
	
	public static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 * Takes milliseconds and truncates to whole seconds first. Example: 3725000 becomes 3725 s,
	 * giving hour 1, minute 2, second 5 and "01:02:05"; 65000 gives hour 0 and so the short form
	 * "01:05".
	 */
	public static String formatDuration(int duration) {
		duration /= 1000;
		int hour = (int) (duration / 60.0 / 60.0);
		int minute = (int) (duration / 60.0 % 60.0);
		int second = (int) (duration % 60.0);
		return hour == 0
				? (String.format(Locale.getDefault(), "%02d:%02d", minute, second))
				: (String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second));
	}
}

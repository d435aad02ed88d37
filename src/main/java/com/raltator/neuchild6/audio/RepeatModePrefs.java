/*
 * Stores and reads the playback repeat mode as an int in the default shared preferences under one
 * key.
 */
package com.raltator.neuchild6.audio;

import android.content.Context;

public class RepeatModePrefs {
	public static final String repeatModeKey = "preference_repeat_mode";
	
	public static final int MODE_SEQUENCE = 0;
	public static final int MODE_SINGLE = 1;
	
	/**
	 * apply writes asynchronously, and the mode is not range-checked, so any int is stored.
	 */
	public static void setRepeatMode(Context context, int mode) {
		AudioUtils.getPreferences(context).edit()
				.putInt(repeatModeKey, mode)
				.apply();
	}
	
	public static int getRepeatMode(Context context) {
		// Returns MODE_SEQUENCE when nothing has been saved yet.
		return AudioUtils.getPreferences(context).getInt(repeatModeKey, MODE_SEQUENCE);
	}
}

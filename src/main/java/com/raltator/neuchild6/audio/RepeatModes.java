/*
 * Int constants for playback repeat modes; sequence and single share the values used in
 * RepeatModePrefs, and shuffle adds 2.
 */
package com.raltator.neuchild6.audio;

public class RepeatModes {
	public static final int MODE_SEQUENCE = 0;
	public static final int MODE_SINGLE = 1;
	public static final int MODE_SHUFFLE = 2;
	
	public @interface RepeatModeDef {}
}

/*
 * Stores the vibration strength bar's level under vibrationStrength.
 */
package com.valsatix.screenofflock;

public class VibrationStrengthChangeListener extends SeekBarPreferenceListener {

	VibrationStrengthChangeListener(SettingActivity activity) {
		super(activity, "vibrationStrength");
	}
}

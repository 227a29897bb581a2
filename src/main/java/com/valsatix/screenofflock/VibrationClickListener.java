/*
 * Commits enableVibration; the vibrate-with-animation box and the strength bar are usable only
 * while vibration is on.
 */
package com.valsatix.screenofflock;

public class VibrationClickListener extends CheckedPreferenceClickListener {

	VibrationClickListener(SettingActivity activity) {
		super(activity, "enableVibration");
	}

	@Override
	void onChecked(boolean checked) {
		activity.vibrateAnimCheck.setEnabled(checked);
		activity.vibrationStrengthBar.setEnabled(checked);
	}
}

/*
 * Stores the chosen animation's spinner position under animStyle.
 */
package com.valsatix.screenofflock;

public class AnimStyleItemSelectedListener extends SpinnerPreferenceListener {

	AnimStyleItemSelectedListener(SettingActivity activity) {
		super(activity, "animStyle");
	}
}

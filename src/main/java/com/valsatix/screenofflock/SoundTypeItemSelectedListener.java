/*
 * Stores the sound type spinner position under soundType.
 */
package com.valsatix.screenofflock;

public class SoundTypeItemSelectedListener extends SpinnerPreferenceListener {

	SoundTypeItemSelectedListener(SettingActivity activity) {
		super(activity, "soundType");
	}
}

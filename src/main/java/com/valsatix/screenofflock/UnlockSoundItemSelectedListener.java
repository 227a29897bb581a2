/*
 * Stores unlockSound and enables the custom unlock-sound picker button only at entry 6.
 */
package com.valsatix.screenofflock;

public class UnlockSoundItemSelectedListener extends SpinnerPreferenceListener {

	UnlockSoundItemSelectedListener(SettingActivity activity) {
		super(activity, "unlockSound");
	}

	@Override
	void onSelected(int pos) {
		activity.customUnlockSoundButton.setEnabled(pos == 6);
	}
}

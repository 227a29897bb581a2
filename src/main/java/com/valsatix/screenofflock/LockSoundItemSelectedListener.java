/*
 * Stores the lock sound position under lockSound and enables the custom-sound button only for
 * entry 6.
 */
package com.valsatix.screenofflock;

public class LockSoundItemSelectedListener extends SpinnerPreferenceListener {

	LockSoundItemSelectedListener(SettingActivity activity) {
		super(activity, "lockSound");
	}

	@Override
	void onSelected(int pos) {
		// Position 6 is the custom sound entry, the only one the picker button serves.
		activity.customLockSoundButton.setEnabled(pos == 6);
	}
}

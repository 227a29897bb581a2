package com.valsatix.screenofflock;

public class UnlockSoundItemSelectedListener extends SpinnerPreferenceListener {

	UnlockSoundItemSelectedListener(SettingActivity activity) {
		super(activity, "unlockSound");
	}

	@Override
	void onSelected(int pos) {
		activity.lockButton2.setEnabled(pos == 6);
	}
}

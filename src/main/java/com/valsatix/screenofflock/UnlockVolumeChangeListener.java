/*
 * Stores the unlock volume under unlockSoundVol and, at the end of a drag, plays the chosen unlock
 * sound at that level.
 */
package com.valsatix.screenofflock;

import android.widget.SeekBar;

public class UnlockVolumeChangeListener extends SeekBarPreferenceListener {

	UnlockVolumeChangeListener(SettingActivity activity) {
		super(activity, "unlockSoundVol");
	}

	// When the user lets go, the chosen sound plays at the new level.
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.playSound(activity.unlockSoundSpinner.getSelectedItemPosition(), seekBar.getProgress());
	}
}

/*
 * Stores the lock volume under lockSoundVol on every change and previews the selected lock sound
 * once a drag ends.
 */
package com.valsatix.screenofflock;

import android.widget.SeekBar;

public class LockVolumeChangeListener extends SeekBarPreferenceListener {

	LockVolumeChangeListener(SettingActivity activity) {
		super(activity, "lockSoundVol");
	}

	// When the user lets go, the chosen sound plays at the new level.
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.playSound(activity.lockSoundSpinner.getSelectedItemPosition(), seekBar.getProgress());
	}
}

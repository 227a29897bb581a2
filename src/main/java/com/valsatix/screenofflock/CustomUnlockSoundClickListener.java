/*
 * Reuses the lock-sound picker logic with the unlock spinner and uri, tagging the request with
 * code 2 instead of 1.
 */
package com.valsatix.screenofflock;

import android.view.View;

/**
 * Opens the ringtone picker for the custom unlock sound (request 2).
 */
public class CustomUnlockSoundClickListener extends CustomLockSoundClickListener {

	CustomUnlockSoundClickListener(SettingActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		pickSound(activity.unlockSoundSpinner, activity.customUnlockSoundUri, 2);
	}
}

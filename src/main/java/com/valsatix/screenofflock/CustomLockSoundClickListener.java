/*
 * Lock-sound picker button; the unlock subclass reuses pickSound with its own spinner, stored uri
 * and request code, which lets onActivityResult tell the two results apart.
 */
package com.valsatix.screenofflock;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;

/**
 * Opens the ringtone picker for the custom lock sound (request 1); onActivityResult keeps the pick.
 */
public class CustomLockSoundClickListener implements View.OnClickListener {
	final SettingActivity activity;

	CustomLockSoundClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		pickSound(activity.lockSoundSpinner, activity.customLockSoundUri, 1);
	}

	// As in Setting, the picker opens only while the spinner is on the custom entry.
	void pickSound(Spinner spinner, String currentUri, int requestCode) {
		// Any other position makes the click a no-op, so the button never launches a picker for a
		// bundled sound.
		if (spinner.getSelectedItemPosition() == 6) {
			Intent ringToneIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			// The notification type limits the picker's list, and the existing uri preselects the
			// current custom sound.
			ringToneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
			ringToneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, activity.getString(R.string.select_sound_title));
			ringToneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(currentUri));
			activity.startActivityForResult(ringToneIntent, requestCode);
		}
	}
}

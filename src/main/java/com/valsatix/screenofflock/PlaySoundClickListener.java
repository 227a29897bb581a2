/*
 * Commits the playSoundAnimStart box; no other control depends on it.
 */
package com.valsatix.screenofflock;

public class PlaySoundClickListener extends CheckedPreferenceClickListener {

	PlaySoundClickListener(SettingActivity activity) {
		super(activity, "playSoundAnimStart");
	}
}

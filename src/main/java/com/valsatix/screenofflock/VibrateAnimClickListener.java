/*
 * Commits the startVibWithAnim box; no other control depends on it.
 */
package com.valsatix.screenofflock;

public class VibrateAnimClickListener extends CheckedPreferenceClickListener {

	VibrateAnimClickListener(SettingActivity activity) {
		super(activity, "startVibWithAnim");
	}
}

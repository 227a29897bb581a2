/*
 * Commits the backToLauncher box; no other control depends on it.
 */
package com.valsatix.screenofflock;

public class BackToLauncherClickListener extends CheckedPreferenceClickListener {

	BackToLauncherClickListener(SettingActivity activity) {
		super(activity, "backToLauncher");
	}
}

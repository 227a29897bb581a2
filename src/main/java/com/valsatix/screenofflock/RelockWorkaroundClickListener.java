/*
 * Commits the useRelockWorkaround box; no other control depends on it.
 */
package com.valsatix.screenofflock;

public class RelockWorkaroundClickListener extends CheckedPreferenceClickListener {

	RelockWorkaroundClickListener(SettingActivity activity) {
		super(activity, "useRelockWorkaround");
	}
}

/*
 * Commits the useRelockWorkaround2 box; no other control depends on it.
 */
package com.valsatix.screenofflock;

public class RelockWorkaround2ClickListener extends CheckedPreferenceClickListener {

	RelockWorkaround2ClickListener(SettingActivity activity) {
		super(activity, "useRelockWorkaround2");
	}
}

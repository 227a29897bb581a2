/*
 * Commits the useDefNotiStyle box; no other control depends on it.
 */
package com.valsatix.screenofflock;

public class DefaultNotiStyleClickListener extends CheckedPreferenceClickListener {

	DefaultNotiStyleClickListener(SettingActivity activity) {
		super(activity, "useDefNotiStyle");
	}
}

/*
 * Shared base of the settings check boxes: each subclass only names its preference key and, where
 * other controls hang on the box, overrides onChecked to enable or disable them.
 */
package com.valsatix.screenofflock;

import android.view.View;
import android.widget.CheckedTextView;

/**
 * Toggles a CheckedTextView of SettingActivity and commits its state under the key that onCreate
 * restores it from. A subclass sets the controls that depend on the box in onChecked.
 */
public class CheckedPreferenceClickListener implements View.OnClickListener {
	final SettingActivity activity;
	final String key;

	CheckedPreferenceClickListener(SettingActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void onClick(View v) {
		CheckedTextView check = (CheckedTextView) v;
		// Toggling first means the value stored and passed on below is the new state, not the one
		// shown before the click.
		check.toggle();
		activity.prefsEditor.putBoolean(key, check.isChecked());
		// commit writes synchronously, so the value is already in the preferences when onChecked
		// runs or a test reads it.
		activity.prefsEditor.commit();
		onChecked(check.isChecked());
	}

	void onChecked(boolean checked) {
	}
}

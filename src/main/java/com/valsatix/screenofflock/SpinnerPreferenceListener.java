/*
 * Base for the animation, sound type and sound spinners; each stores the position, not the entry
 * text, so the entries must keep their order.
 */
package com.valsatix.screenofflock;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores a spinner's position of SettingActivity under the key that onCreate restores it from. A
 * subclass sets what depends on the position in onSelected.
 */
public class SpinnerPreferenceListener implements AdapterView.OnItemSelectedListener {
	final SettingActivity activity;
	final String key;

	SpinnerPreferenceListener(SettingActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// Runs for selections set from code as well as by touch, as the tests' setSelection calls
		// show, and then lets onSelected sync the dependent controls.
		activity.prefsEditor.putInt(key, pos);
		activity.prefsEditor.commit();
		onSelected(pos);
	}

	void onSelected(int pos) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}

/*
 * Base for the volume and vibration bars; each subclass gives the key and may act when a drag
 * ends.
 */
package com.valsatix.screenofflock;

import android.widget.SeekBar;

/**
 * Stores a seek bar's level of SettingActivity under the key that onCreate restores it from.
 */
public class SeekBarPreferenceListener implements SeekBar.OnSeekBarChangeListener {
	final SettingActivity activity;
	final String key;

	SeekBarPreferenceListener(SettingActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser is ignored, so setProgress from code is stored too, and every step of a drag
		// commits synchronously.
		activity.prefsEditor.putInt(key, progress);
		activity.prefsEditor.commit();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

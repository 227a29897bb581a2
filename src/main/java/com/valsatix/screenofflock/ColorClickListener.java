/*
 * Shared by the title and description colour boxes, which differ only in key: a click opens a list
 * dialog, and the tapped row decides the colour that is stored and painted.
 */
package com.valsatix.screenofflock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

/**
 * Picks a notification colour from a short list of names, stores it under the key that onCreate
 * restores, and shows it on the clicked view.
 */
public class ColorClickListener implements View.OnClickListener {
	/**
	 * Each name must be one Color.parseColor accepts, since the dialog's row index is used
	 * directly as an index into this array.
	 */
	static final String[] COLOR_NAMES = {"black", "gray", "white", "red", "green", "blue"};

	final SettingActivity activity;
	final String key;

	ColorClickListener(SettingActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void onClick(final View v) {
		new AlertDialog.Builder(activity)
				.setItems(COLOR_NAMES, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// For example row 3 is "red", stored as Color.RED and shown as the view's
						// background.
						int color = Color.parseColor(COLOR_NAMES[which]);
						activity.prefsEditor.putInt(key, color);
						activity.prefsEditor.commit();
						v.setBackgroundColor(color);
					}
				})
				.show();
	}
}

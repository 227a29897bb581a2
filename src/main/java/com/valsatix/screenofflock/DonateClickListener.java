/*
 * Opens a store page through a market-scheme view intent when the donate button is pressed.
 */
package com.valsatix.screenofflock;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the donate page in the store, as Setting's donate button does.
 */
public class DonateClickListener implements View.OnClickListener {
	final SettingActivity activity;

	DonateClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://details?id=com.example.donateapp"));
		// FLAG_ACTIVITY_NEW_TASK lets the store open in its own task instead of the settings task.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(i);
	}
}

/*
 * Button handler that drops every preferred-activity choice registered for this app's own package
 * and confirms with a long toast.
 */
package com.valsatix.screenofflock;

import android.view.View;
import android.widget.Toast;

/**
 * Clears the default-app choices that point at this package, as Setting's button does.
 */
public class ClearDefaultClickListener implements View.OnClickListener {
	final SettingActivity activity;

	ClearDefaultClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only defaults pointing at this package are cleared; other apps' choices stay.
		activity.getPackageManager().clearPackagePreferredActivities(activity.getPackageName());
		Toast.makeText(activity, activity.getString(R.string.clear_search_msg), Toast.LENGTH_LONG).show();
	}
}

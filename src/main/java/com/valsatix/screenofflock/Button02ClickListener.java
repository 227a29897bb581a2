package com.valsatix.screenofflock;

import android.view.View;

/**
 * Removes this app from the device admins, as Setting's button does, and disables itself.
 */
public class Button02ClickListener implements View.OnClickListener {
	final SettingActivity activity;

	Button02ClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.devicePolicyManager.removeActiveAdmin(activity.adminComponent);
		activity.button02.setEnabled(false);
	}
}

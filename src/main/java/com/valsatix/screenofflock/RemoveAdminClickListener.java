/*
 * Deactivates the app's device-admin component; the button is then disabled because the admin it
 * removes is gone and lockNow is no longer permitted.
 */
package com.valsatix.screenofflock;

import android.view.View;

/**
 * Removes this app from the device admins, as Setting's button does, and disables itself.
 */
public class RemoveAdminClickListener implements View.OnClickListener {
	final SettingActivity activity;

	RemoveAdminClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.devicePolicyManager.removeActiveAdmin(activity.adminComponent);
		activity.removeAdminButton.setEnabled(false);
	}
}

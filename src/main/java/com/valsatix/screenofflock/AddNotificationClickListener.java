/*
 * Commits isAddNotification, enables the default-style box only while notifications are on, then
 * has SettingActivity update the notification.
 */
package com.valsatix.screenofflock;

public class AddNotificationClickListener extends CheckedPreferenceClickListener {

	AddNotificationClickListener(SettingActivity activity) {
		super(activity, "isAddNotification");
	}

	@Override
	void onChecked(boolean checked) {
		activity.defaultNotiStyleCheck.setEnabled(checked);
		activity.updateNotification();
	}
}

/*
 * Notification title colour picker, stored under currentNotificationTitleColor.
 */
package com.valsatix.screenofflock;

public class TitleColorClickListener extends ColorClickListener {

	TitleColorClickListener(SettingActivity activity) {
		super(activity, "currentNotificationTitleColor");
	}
}

/*
 * Notification description colour picker, stored under currentNotificationDescColor.
 */
package com.valsatix.screenofflock;

public class DescColorClickListener extends ColorClickListener {

	DescColorClickListener(SettingActivity activity) {
		super(activity, "currentNotificationDescColor");
	}
}

/*
 * Commits isDelayLock; the random-animation box and the fixed animation spinner are usable only
 * while the delayed lock is on.
 */
package com.valsatix.screenofflock;

public class DelayLockClickListener extends CheckedPreferenceClickListener {

	DelayLockClickListener(SettingActivity activity) {
		super(activity, "isDelayLock");
	}

	@Override
	void onChecked(boolean checked) {
		activity.randomAnimCheck.setEnabled(checked);
		// With random animation on, the fixed choice stays disabled, as onCreate restores it.
		activity.animSpinner.setEnabled(checked && !activity.randomAnimCheck.isChecked());
	}
}

/*
 * Commits isRandomAnim and hands control over: the fixed spinner works while random is off, the
 * selection button while it is on.
 */
package com.valsatix.screenofflock;

public class RandomAnimClickListener extends CheckedPreferenceClickListener {

	RandomAnimClickListener(SettingActivity activity) {
		super(activity, "isRandomAnim");
	}

	@Override
	void onChecked(boolean checked) {
		activity.animSpinner.setEnabled(!checked);
		activity.randomAnimSelectButton.setEnabled(checked);
	}
}

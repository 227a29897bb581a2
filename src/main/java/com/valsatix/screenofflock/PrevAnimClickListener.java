/*
 * Previews an animation by restarting SettingActivity and replacing its exit transition with the
 * spinner's current choice.
 */
package com.valsatix.screenofflock;

import android.content.Intent;
import android.view.View;

/**
 * Previews the animation chosen in animSpinner: the screen reopens and closes with that exit
 * transition, as MainHelper plays it.
 */
public class PrevAnimClickListener implements View.OnClickListener {
	final SettingActivity activity;

	PrevAnimClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SettingActivity.class));
		activity.finish();
		// This call comes after startActivity and finish because a pending transition applies to
		// the transition those calls just began.
		MainHelper.overrideExitTransition(activity, activity.animSpinner.getSelectedItemPosition());
	}
}

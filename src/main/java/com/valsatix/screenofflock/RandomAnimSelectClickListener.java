/*
 * Opens a multi-choice dialog over the anim_list entries after the first two, pre-ticked from
 * getRandomAnimSelection, with OK only dismissing.
 */
package com.valsatix.screenofflock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.Arrays;

/**
 * Lets the user tick which animations, anim_list entries 2 and up, the random choice takes from.
 * Each tick is committed at once as randomSelectAnim_N, N being the entry's position.
 */
public class RandomAnimSelectClickListener implements View.OnClickListener {
	final SettingActivity activity;

	RandomAnimSelectClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] anims = activity.getResources().getStringArray(R.array.anim_list);
		// Dialog position p stands for anim_list entry p + 2, so position 2 is entry 4 and key
		// randomSelectAnim_4.
		String[] choices = Arrays.copyOfRange(anims, 2, anims.length);
		// copyOf fits the stored flags to the dialog's length, padding with false or cutting
		// extras, and gives the dialog a new array of its own to mark.
		boolean[] checked = Arrays.copyOf(activity.getRandomAnimSelection(), choices.length);
		new AlertDialog.Builder(activity)
				.setTitle(R.string.random_anim_select)
				.setMultiChoiceItems(choices, checked, new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						activity.prefsEditor.putBoolean("randomSelectAnim_" + (which + 2), isChecked);
						activity.prefsEditor.commit();
					}
				})
				.setPositiveButton(R.string.ok, null)
				.show();
	}
}

/*
 * Wires the language spinner so the name stored under "language" stays the single source of truth:
 * a new pick restarts SettingActivity rather than updating views in place.
 */
package com.valsatix.screenofflock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Attaches langSpinner's listener once the restored selection is in place, so the restore itself
 * reopens nothing. Choosing another language stores its name and reopens the screen, whose
 * onCreate applies it.
 */
public class LanguageSpinnerPostRunnable implements Runnable {
	final SettingActivity activity;

	LanguageSpinnerPostRunnable(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.langSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				String language = parent.getItemAtPosition(pos).toString();
				// Comparing with the stored name, defaulting to "System default", makes
				// re-selecting the current language a no-op, which keeps a reopened screen showing
				// the stored name from reopening once more.
				if (!language.equals(activity.prefs.getString("language", "System default"))) {
					activity.prefsEditor.putString("language", language);
					activity.prefsEditor.commit();
					// The commit above runs before the restart so the new onCreate reads the new
					// language; finish takes the old screen off the back stack.
					activity.startActivity(new Intent(activity, SettingActivity.class));
					activity.finish();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}

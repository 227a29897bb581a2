/*
 * Opens a web page in whichever app handles ACTION_VIEW for that uri; no chooser or flags are
 * added.
 */
package com.valsatix.screenofflock;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's page, as Setting's page button does.
 */
public class PageClickListener implements View.OnClickListener {
	final SettingActivity activity;

	PageClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://social.example/page")));
	}
}

/*
 * Starts the app under Robolectric as the launcher would and prints what the user would see. It
 * asks the package manager for this package's launcher activities and picks the first whose label
 * equals the "launcher" system property, or app_name by default. It builds that activity with a
 * launcher-style intent and idles the main looper. It then prints any showing dialog and the
 * activity's view tree through print, followed by the next started activity and whether the screen
 * is finishing.
 */
package com.valsatix.screenofflock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as the launcher does, under Robolectric, and prints what it shows: the launcher
 * entry whose label is -Dlauncher (app_name when not given), started through its launcher intent.
 * Run by the README's start command; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String label = System.getProperty("launcher", app.getString(R.string.app_name));
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
			if (info.loadLabel(app.getPackageManager()).toString().equals(label)) {
				// Copies the action, category and package of the query intent and adds the exact
				// class, so the activity receives the intent a launcher tap would send.
				Intent intent = new Intent(launcher).setClassName(app, info.activityInfo.name);
				System.out.println("Launcher \"" + label + "\" starts " + info.activityInfo.name);
				Activity activity = Robolectric.buildActivity(
						Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
				shadowOf(Looper.getMainLooper()).idle();
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				// A dialog that was dismissed can still be the latest one, so only a dialog that
				// is still showing is printed.
				if (dialog != null && dialog.isShowing()) {
					System.out.println("Dialog: " + shadowOf(dialog).getTitle());
					print(dialog.getWindow().getDecorView(), "  ");
				}
				print(activity.getWindow().getDecorView(), "  ");
				Intent next = shadowOf(activity).getNextStartedActivity();
				System.out.println(next == null ? "Started nothing" : "Started " + next);
				System.out.println(activity.isFinishing() ? "Screen closed" : "Screen open");
				// Stops at the first matching entry; later entries with the same label are never
				// started.
				return;
			}
		}
		System.out.println("No launcher entry is labelled \"" + label + "\"");
	}

	/**
	 * Prints a view tree depth-first as a flat list with one indent. Invisible views are skipped
	 * together with their whole subtree.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Spinner is checked before ViewGroup because a Spinner is also a ViewGroup; this branch
		// prints its selected item rather than its child views.
		if (view instanceof Spinner) {
			System.out.println(indent + "[" + ((Spinner) view).getSelectedItem() + "]" + (view.isEnabled() ? "" : " (disabled)"));
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String state = view instanceof Checkable ? (((Checkable) view).isChecked() ? "[x] " : "[ ] ") : "";
			System.out.println(indent + state + ((TextView) view).getText() + (view.isEnabled() ? "" : " (disabled)"));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}

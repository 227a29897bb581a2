/*
 * Robolectric tests for the settings screen: preferences are seeded in the default
 * SharedPreferences before start, controls are clicked, selected or dragged, and the tests check
 * both the committed keys and which dependent controls become enabled. Spinner changes need a
 * looper idle before their listener runs, while check boxes and seek bars commit synchronously.
 */
package com.valsatix.screenofflock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** SettingActivity, the preferences screen of another version. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	Application app;
	SharedPreferences prefs;
	/**
	 * Collects each MediaPlayer shadow in creation order, for the volume preview check.
	 */
	List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	SettingActivity start() {
		// idle lets work posted during setup, such as the first spinner callbacks, run before a
		// test touches the screen.
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void controlsAreRestoredFromThePreferencesAndStoreTheirKeys() {
		// With delayed lock and random animation seeded on, the random box is enabled but the
		// fixed spinner is not. useRelockWorkaround is never set, yet its box starts checked, and
		// vibrateAnim is disabled because vibration defaults to off.
		prefs.edit().putBoolean("isDelayLock", true).putBoolean("isRandomAnim", true).putInt("animStyle", 4)
				.putInt("soundType", 2).putInt("lockSoundVol", 7).putBoolean("useRelockWorkaround2", true).commit();
		SettingActivity activity = start();
		assertTrue(activity.delayLockCheck.isChecked());
		assertTrue(activity.randomAnimCheck.isChecked());
		assertTrue(activity.randomAnimCheck.isEnabled());
		assertFalse(activity.animSpinner.isEnabled());
		assertTrue(activity.randomAnimSelectButton.isEnabled());
		assertEquals(4, activity.animSpinner.getSelectedItemPosition());
		assertEquals(2, activity.soundTypeSpinner.getSelectedItemPosition());
		assertEquals(7, activity.lockVolumeBar.getProgress());
		assertTrue(activity.relockWorkaroundCheck.isChecked());
		assertTrue(activity.relockWorkaround2Check.isChecked());
		assertFalse(activity.vibrateAnimCheck.isEnabled());

		// Turning random off re-enables the spinner and disables the selection button; turning the
		// delayed lock off then disables both the random box and the spinner.
		activity.randomAnimCheck.performClick();
		assertFalse(prefs.getBoolean("isRandomAnim", true));
		assertTrue(activity.animSpinner.isEnabled());
		assertFalse(activity.randomAnimSelectButton.isEnabled());
		activity.delayLockCheck.performClick();
		assertFalse(prefs.getBoolean("isDelayLock", true));
		assertFalse(activity.randomAnimCheck.isEnabled());
		assertFalse(activity.animSpinner.isEnabled());
		activity.vibrationCheck.performClick();
		assertTrue(prefs.getBoolean("enableVibration", false));
		assertTrue(activity.vibrateAnimCheck.isEnabled());
		assertTrue(activity.vibrationStrengthBar.isEnabled());
		// Of these five boxes only the two relock ones start checked, so one click each turns
		// playSoundAnimStart, startVibWithAnim and backToLauncher true and both relock keys false.
		for (int id : new int[] {R.id.checkBoxPlaySoundTiming, R.id.checkBoxVibrateAnimStart, R.id.checkBoxRelockWorkaround,
				R.id.checkBoxRelockWorkaround2, R.id.checkboxBackToLauncher}) {
			activity.findViewById(id).performClick();
		}
		assertTrue(prefs.getBoolean("playSoundAnimStart", false));
		assertTrue(prefs.getBoolean("startVibWithAnim", false));
		assertFalse(prefs.getBoolean("useRelockWorkaround", true));
		assertFalse(prefs.getBoolean("useRelockWorkaround2", true));
		assertTrue(prefs.getBoolean("backToLauncher", false));

		// The spinner selections reach their listener only after the idle; setProgress stores at
		// once because fromUser is ignored.
		activity.animSpinner.setSelection(9);
		activity.soundTypeSpinner.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		activity.vibrationStrengthBar.setProgress(40);
		activity.unlockVolumeBar.setProgress(3);
		assertEquals(9, prefs.getInt("animStyle", 0));
		assertEquals(3, prefs.getInt("soundType", 0));
		assertEquals(40, prefs.getInt("vibrationStrength", 0));
		assertEquals(3, prefs.getInt("unlockSoundVol", 0));
	}

	@Test
	public void soundSpinnersEnableThePickerOnEntrySixAndVolumePlaysTheSound() {
		SettingActivity activity = start();
		// Entry 6 on the lock spinner enables only the lock picker. Its click starts the ringtone
		// picker with request 1, and feeding back a result stores the picked uri under
		// customLockSound.
		activity.lockSoundSpinner.setSelection(6);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(6, prefs.getInt("lockSound", 0));
		assertTrue(activity.customLockSoundButton.isEnabled());
		assertFalse(activity.customUnlockSoundButton.isEnabled());

		activity.customLockSoundButton.performClick();
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
		assertEquals(1, picker.requestCode);
		Uri picked = Uri.parse("content://media/internal/audio/media/5");
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
		assertEquals(picked.toString(), prefs.getString("customLockSound", ""));

		// lock_2 must be registered for the unlock preview to play. onStopTrackingTouch is called
		// directly because setProgress fires no touch callbacks, and progress 5 plays at volume
		// 0.5.
		LockTest.playable(app, R.raw.lock_2);
		activity.unlockSoundSpinner.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, prefs.getInt("unlockSound", 0));
		assertFalse(activity.customUnlockSoundButton.isEnabled());
		activity.unlockVolumeBar.setProgress(5);
		new UnlockVolumeChangeListener(activity).onStopTrackingTouch(activity.unlockVolumeBar);
		assertEquals(R.raw.lock_2, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals(0.5f, players.get(0).getLeftVolume(), 0.001f);
		activity.unlockSoundSpinner.setSelection(6);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.customUnlockSoundButton.isEnabled());
	}

	@Test
	public void choosingAnotherLanguageStoresItAndReopensInIt() {
		SettingActivity activity = start();
		// Position 0 matches the stored or default language, so nothing reopens. Position 3 stores
		// its name, finishes the screen and requests a new SettingActivity.
		activity.langSpinner.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		activity.langSpinner.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("中文 (简体)", prefs.getString("language", ""));
		assertTrue(activity.isFinishing());
		Intent reopen = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), reopen.getComponent().getClassName());

		// The reopened screen makes zh-CN the default locale and restores position 3 without
		// reopening again, because the name now matches the stored one.
		SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class, reopen).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(new Locale("zh", "cn"), Locale.getDefault());
		assertEquals(3, reopened.langSpinner.getSelectedItemPosition());
		assertFalse(reopened.isFinishing());
	}

	@Test
	public void notificationBoxPostsThroughCreateNotificationAndCancels() {
		// The default-style box starts disabled while notifications are off. Turning them on
		// enables it and starts CreateNotification, which this test runs itself to post
		// notification 1; turning them off again leaves no notifications.
		SettingActivity activity = start();
		assertFalse(activity.defaultNotiStyleCheck.isEnabled());
		activity.addNotificationCheck.performClick();
		assertTrue(prefs.getBoolean("isAddNotification", false));
		assertTrue(activity.defaultNotiStyleCheck.isEnabled());
		Intent create = shadowOf(activity).getNextStartedActivity();
		Robolectric.buildActivity(CreateNotification.class, create).setup();
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		SettingTest.assertLockNotification(shadowOf(manager).getNotification(1));

		activity.addNotificationCheck.performClick();
		assertFalse(prefs.getBoolean("isAddNotification", true));
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void animationAndColourChoices() {
		// Only randomSelectAnim_3 is seeded false, so dialog position 0 (entry 2) is ticked and
		// position 1 (entry 3) is not. The button is enabled by hand because random animation is
		// off by default. Clicking position 2 unticks it and commits randomSelectAnim_4 as false.
		prefs.edit().putBoolean("randomSelectAnim_3", false).commit();
		SettingActivity activity = start();
		activity.randomAnimSelectButton.setEnabled(true);
		activity.randomAnimSelectButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getListView();
		assertEquals(9, list.getCount());
		assertEquals("Fade out", list.getItemAtPosition(0));
		assertTrue(list.isItemChecked(0));
		assertFalse(list.isItemChecked(1));
		list.performItemClick(null, 2, 2);
		assertFalse(prefs.getBoolean("randomSelectAnim_4", true));
		dialog.dismiss();

		// Colour row 3 is red: it is stored as Color.RED under the title key and painted on the
		// view.
		activity.titleColorView.performClick();
		ShadowAlertDialog colours = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		colours.clickOnItem(3);
		assertEquals(Color.RED, prefs.getInt("currentNotificationTitleColor", 0));
		assertEquals(Color.RED, ((ColorDrawable) activity.titleColorView.getBackground()).getColor());

		// Previewing animation 5 reopens the screen with rotate_top_right as the exit transition.
		activity.animSpinner.setSelection(5);
		activity.prevAnimButton.performClick();
		assertTrue(activity.isFinishing());
		assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.anim.rotate_top_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void buttonsDonateRemoveAdminOpenPageAndClearDefaults() {
		// The admin is made active before start so the remove button begins enabled. Each button
		// is then checked in turn: the store intent's scheme, the admin removed and the button
		// disabled, a view intent, and the clear-defaults toast.
		ComponentName admin = new ComponentName(app, Main.MyAdmin.class);
		DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
		shadowOf(dpm).setActiveAdmin(admin);
		SettingActivity activity = start();

		activity.donateButton.performClick();
		assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
		activity.removeAdminButton.performClick();
		assertFalse(dpm.isAdminActive(admin));
		assertFalse(activity.removeAdminButton.isEnabled());
		activity.pageButton.performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		activity.clearDefaultButton.performClick();
		assertEquals(app.getString(R.string.clear_search_msg), ShadowToast.getTextOfLatestToast());
	}
}

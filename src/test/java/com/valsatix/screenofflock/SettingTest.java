/*
 * Robolectric tests for the Setting screen, the boot-time notification and the unlock sound, all
 * driven by a seven-line "settings" file in the app's private storage. Each test writes that file
 * with LockTest.write or starts Setting without one, then drives the screen or sends a broadcast
 * and idles the main looper so posted work runs. It checks the visible widget state, the file
 * rewritten when Setting stops, notification id 1, and the MediaPlayer shadows gathered in
 * players. The file's values are, in order: the two checkbox states, two spinner positions, a URI
 * or "n/a", the sound entry, and the custom sound URI or "n/a".
 */
package com.valsatix.screenofflock;

import static com.valsatix.screenofflock.LockTest.launcherIntent;
import static com.valsatix.screenofflock.LockTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The Setting screen, the notification at boot and the unlock sound. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	Application app;
	/**
	 * Shadow of the real notification service, so a notification posted or cancelled by the app's
	 * code shows up here under its id.
	 */
	ShadowNotificationManager notifications;
	/**
	 * Filled by the create listener set in setUp with every MediaPlayer the code under test
	 * builds, in creation order, so tests can read the data source and state of players they never
	 * see directly.
	 */
	List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		notifications = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/**
	 * Launches Setting with the launcher intent through create, start and resume. It then idles
	 * the main looper so that work posted during startup, such as spinner selection callbacks, has
	 * run before the test asserts.
	 */
	ActivityController<Setting> startSetting() {
		ActivityController<Setting> controller = Robolectric.buildActivity(Setting.class, launcherIntent(app, Setting.class)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/**
	 * Reads the whole saved file back as one string, so tests can compare it against the exact
	 * text they expect, including the newlines.
	 */
	String settingsFile() throws Exception {
		return new String(app.openFileInput("settings").readAllBytes());
	}

	/**
	 * A lock notification is ongoing, so the user cannot swipe it away. It uses the notify layout
	 * as its custom view, and tapping it starts Main.
	 */
	static void assertLockNotification(Notification notification) {
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(R.layout.notify, notification.contentView.getLayoutId());
		assertEquals(Main.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void settingRestoresTheFileAndWritesItBackOnStopWithTheNotification() throws Exception {
		// Worked example: both boxes on, spinner positions 3 and 6, a picked URI, sound entry 2
		// and no custom sound. The URI enables button1, and because entry 2 is not 6, button2
		// stays disabled.
		String saved = "true\ntrue\n3\n6\ncontent://media/internal/audio/media/7\n2\nn/a";
		write(app, "settings", saved);
		ActivityController<Setting> controller = startSetting();
		Activity setting = controller.get();
		assertTrue(((CheckBox) setting.findViewById(R.id.CheckBox01)).isChecked());
		assertTrue(((CheckBox) setting.findViewById(R.id.CheckBox02)).isChecked());
		Spinner anim = setting.findViewById(R.id.Spinner01);
		assertTrue(anim.isEnabled());
		assertEquals(3, anim.getSelectedItemPosition());
		assertEquals(6, ((Spinner) setting.findViewById(R.id.Spinner02)).getSelectedItemPosition());
		assertTrue(setting.findViewById(R.id.button1).isEnabled());
		assertEquals(2, ((Spinner) setting.findViewById(R.id.spinner1)).getSelectedItemPosition());
		assertFalse(setting.findViewById(R.id.button2).isEnabled());

		// Stopping with the first box on writes the values back unchanged and posts notification
		// 1.
		controller.pause().stop();
		assertEquals(saved, settingsFile());
		assertLockNotification(notifications.getNotification(1));
	}

	@Test
	public void withoutAFileEverythingIsOffAndStopCancelsTheNotification() throws Exception {
		// Posts notification 1 beforehand, so the later size of zero proves that stopping with the
		// first box off cancels it.
		app.getSystemService(NotificationManager.class).notify(1, new Notification());
		ActivityController<Setting> controller = startSetting();
		Activity setting = controller.get();
		assertFalse(((CheckBox) setting.findViewById(R.id.CheckBox01)).isChecked());
		assertFalse(setting.findViewById(R.id.Spinner01).isEnabled());
		assertFalse(setting.findViewById(R.id.button1).isEnabled());
		assertFalse(setting.findViewById(R.id.Button02).isEnabled());

		// The animation spinner is enabled only while the second box is checked.
		setting.findViewById(R.id.CheckBox02).performClick();
		assertTrue(setting.findViewById(R.id.Spinner01).isEnabled());

		controller.pause().stop();
		assertEquals(0, notifications.size());
		// Defaults are false, spinner positions 0, "n/a" and sound 0, with the second box now true
		// from the click above.
		assertEquals("false\ntrue\n0\n0\nn/a\n0\nn/a", settingsFile());
	}

	@Test
	public void customSoundButtonsOpenThePickerOnEntrySixAndKeepItsResult() throws Exception {
		ActivityController<Setting> controller = startSetting();
		Activity setting = controller.get();
		((Spinner) setting.findViewById(R.id.spinner1)).setSelection(6);
		// Spinner selection reaches its listener through the looper, so button2 is enabled only
		// after idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(setting.findViewById(R.id.button2).isEnabled());

		setting.findViewById(R.id.button2).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
		// The picker is started with request code 2, and the result is delivered back under that
		// code.
		assertEquals(2, picker.requestCode);
		Uri picked = Uri.parse("content://media/internal/audio/media/9");
		shadowOf(setting).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));

		controller.pause().stop();
		// The picked URI is stored as the seventh value, beside sound entry 6.
		assertEquals("false\nfalse\n0\n0\nn/a\n6\n" + picked, settingsFile());
	}

	@Test
	public void settingButtonsDonateRemoveAdminOpenPageAndClearDefaults() {
		ComponentName admin = new ComponentName(app, Main.MyAdmin.class);
		DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
		shadowOf(dpm).setActiveAdmin(admin);
		Activity setting = startSetting().get();

		setting.findViewById(R.id.Button01).performClick();
		// Button02 removes the device admin and then disables itself, since there is nothing left
		// to remove.
		assertEquals("market", shadowOf(setting).getNextStartedActivity().getData().getScheme());
		setting.findViewById(R.id.Button02).performClick();
		assertFalse(dpm.isAdminActive(admin));
		assertFalse(setting.findViewById(R.id.Button02).isEnabled());
		setting.findViewById(R.id.Button03).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(setting).getNextStartedActivity().getAction());
		setting.findViewById(R.id.Button04).performClick();
		assertEquals(app.getString(R.string.clear_search_msg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bootPostsTheNotificationThroughCreateNotification() throws Exception {
		write(app, "settings", "true\nfalse\n0\n0\nn/a\n0\nn/a");
		// The boot receiver does not post the notification itself. It starts CreateNotification,
		// which this test then builds from the captured intent.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(CreateNotification.class.getName(), started.getComponent().getClassName());

		CreateNotification create = Robolectric.buildActivity(CreateNotification.class, started).setup().get();
		assertTrue(create.isFinishing());
		assertLockNotification(notifications.getNotification(1));
	}

	@Test
	public void createNotificationPostsNothingWhenTheBoxIsOff() throws Exception {
		write(app, "settings", "false\nfalse\n0\n0\nn/a\n0\nn/a");
		// With the first box off, CreateNotification finishes at once without posting anything.
		assertTrue(Robolectric.buildActivity(CreateNotification.class).setup().get().isFinishing());
		assertEquals(0, notifications.size());
	}

	@Test
	public void unlockPlaysTheSoundOfLineFive() throws Exception {
		int sound = R.raw.lock_4;
		LockTest.playable(app, sound);
		// Sound entry 4 selects the raw resource lock_4.
		write(app, "settings", "false\nfalse\n0\n0\nn/a\n4\nn/a");
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(sound, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	@Test
	public void unlockPlaysTheCustomSoundOfEntrySixAndNothingForEntryZero() throws Exception {
		Uri custom = Uri.parse("content://media/internal/audio/media/3");
		// Registers the custom URI with the shadow player, with a duration of 300 and no
		// preparation delay, so a player built on it can be prepared and started.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, custom), new ShadowMediaPlayer.MediaInfo(300, 0));
		write(app, "settings", "false\nfalse\n0\n0\nn/a\n6\n" + custom);
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DataSource.toDataSource(app, custom), players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		write(app, "settings", "false\nfalse\n0\n0\nn/a\n0\nn/a");
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		// Still one player: entry 0 builds no MediaPlayer at all.
		assertEquals(1, players.size());
	}
}

/*
 * Robolectric tests for the launch path, in which MainHelper either shows the first-run notes or
 * starts Main, and Main locks, plays a sound and closes. Each test writes the plain-text settings
 * file before building the activity, because that file is read during setup. MediaPlayer creations
 * are captured through a shadow listener, and the keyguard's locked state is taken as proof that a
 * lock happened. Delayed work is driven by idling the main looper for set durations.
 */
package com.valsatix.screenofflock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DeviceAdminInfo;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** MainHelper, Main and its device admin receiver. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
	/**
	 * Baseline settings text that other tests change one line at a time: a fourth line of 3 plays
	 * lock_3, 6 plays the custom uri on the fifth line, and a second line of true delays the lock.
	 * Left unchanged, it creates no player.
	 */
	static final String SILENT = "false\nfalse\n0\n0\nn/a\n0\nn/a";

	Application app;
	ComponentName admin;
	/**
	 * Filled by the create listener in order, so players.get(0) is the first MediaPlayer the code
	 * under test made.
	 */
	List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		admin = new ComponentName(app, Main.MyAdmin.class);
		// Registered before any activity is built so that no player creation is missed.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	static void write(Context context, String file, String text) throws Exception {
		// MODE_PRIVATE overwrites, so each call replaces the whole file rather than appending to
		// it.
		try (FileOutputStream out = context.openFileOutput(file, Context.MODE_PRIVATE)) {
			out.write(text.getBytes());
		}
	}

	/** Lets MediaPlayer.create(context, sound) play the bundled sound for 300 ms. */
	static void playable(Context context, int sound) {
		// The uri must match the one MediaPlayer.create builds for a raw resource; MediaInfo(300,
		// 0) means 300 ms long with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + sound),
				new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	/**
	 * Uses the action and category a launcher sends, for tests where MainHelper is started as if
	 * from the home screen.
	 */
	static Intent launcherIntent(Context context, Class<?> activity) {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, activity);
	}

	boolean locked() {
		// The tests read the keyguard state as the sign that lockNow ran.
		return ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
	}

	Main startMain(String settings) throws Exception {
		// All five bundled lock sounds are registered, so any entry from 1 to 5 in the settings
		// can play.
		for (int sound : new int[] {R.raw.lock_1, R.raw.lock_2, R.raw.lock_3, R.raw.lock_4, R.raw.lock_5}) {
			playable(app, sound);
		}
		// Written before building because Main reads the file during setup.
		write(app, "settings", settings);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// idle runs only work that is already due; anything posted with a delay waits for idleFor,
		// which the delay and close tests rely on.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void firstStartShowsTheNotesOnceAndOkCloses() throws Exception {
		// No one_time_settings file exists yet, so the notes dialog shows and MainHelper starts
		// nothing, but it writes "false" at once so later starts skip the notes. OK then only
		// closes the helper, and nothing is locked.
		MainHelper helper = Robolectric.buildActivity(MainHelper.class, launcherIntent(app, MainHelper.class)).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.important_notes_title), shadowOf(dialog).getTitle());
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(helper).getNextStartedActivity());
		assertEquals("false", new String(app.openFileInput("one_time_settings").readAllBytes()));

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(helper.isFinishing());
		assertFalse(locked());
	}

	@Test
	public void laterStartStartsMainWithTheChosenExitAnimation() throws Exception {
		// With the notes flag already "false", the helper starts Main and finishes; a third line
		// of 8 selects the scale_old_tv exit, with null_in as the enter animation.
		write(app, "one_time_settings", "false");
		write(app, "settings", "false\nfalse\n8\n0\nn/a\n0\nn/a");
		MainHelper helper = Robolectric.buildActivity(MainHelper.class, launcherIntent(app, MainHelper.class)).setup().get();
		assertEquals(Main.class.getName(), shadowOf(helper).getNextStartedActivity().getComponent().getClassName());
		assertTrue(helper.isFinishing());
		assertEquals(R.anim.null_in, shadowOf(helper).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.scale_old_tv, shadowOf(helper).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void systemDefaultAnimationOverridesNothing() throws Exception {
		// A third line of 1 leaves the transition alone, which the shadow reports as -1.
		write(app, "one_time_settings", "false");
		write(app, "settings", "false\nfalse\n1\n0\nn/a\n0\nn/a");
		MainHelper helper = Robolectric.buildActivity(MainHelper.class).setup().get();
		assertEquals(-1, shadowOf(helper).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void mainLocksPlaysTheBundledSoundAndCloses() throws Exception {
		// With the admin active, entry 3 locks, starts lock_3 and keeps Main open while it plays;
		// five simulated seconds are enough for Main to close.
		shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
		Main main = startMain("false\nfalse\n0\n3\nn/a\n0\nn/a");
		assertTrue(locked());
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals(R.raw.lock_3, players.get(0).getSourceResId());
		assertFalse(main.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(main.isFinishing());
	}

	@Test
	public void mainPlaysTheCustomSoundOfEntrySix() throws Exception {
		// The custom uri needs its own media info, keyed by context and uri, the way MediaPlayer
		// sets that kind of source.
		shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
		Uri custom = Uri.parse("content://media/internal/audio/media/7");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, custom), new ShadowMediaPlayer.MediaInfo(300, 0));
		startMain("false\nfalse\n0\n6\n" + custom + "\n0\nn/a");
		assertTrue(locked());
		assertEquals(DataSource.toDataSource(app, custom), players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	@Test
	public void mainWithoutSoundClosesAtOnce() throws Exception {
		// With no sound there is nothing to wait for, so Main finishes during setup.
		shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
		Main main = startMain(SILENT);
		assertTrue(locked());
		assertTrue(players.isEmpty());
		assertTrue(main.isFinishing());
	}

	@Test
	public void delayedLockComesOneSecondLater() throws Exception {
		// Still unlocked at 900 ms and locked by 1100 ms: the lock waits about one second, and
		// Main closes along with it.
		shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
		Main main = startMain("false\ntrue\n0\n0\nn/a\n0\nn/a");
		assertFalse(locked());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertFalse(locked());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(locked());
		assertTrue(main.isFinishing());
	}

	@Test
	public void withoutAnActiveAdminMainAsksForOneAndCloses() throws Exception {
		// Without an active admin, lockNow is never reached; Main starts the system add-admin
		// screen with its receiver and explanation, then closes.
		Main main = startMain(SILENT);
		Intent asked = shadowOf(main).getNextStartedActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, asked.getAction());
		assertEquals(admin, asked.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		assertEquals(app.getString(R.string.device_admin_explain), asked.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));
		assertTrue(main.isFinishing());
		assertFalse(locked());
	}

	@Test
	public void adminReceiverIsRegisteredWithForceLockAndToasts() throws Exception {
		// DeviceAdminInfo parses the receiver's declared policies, so this fails unless the
		// manifest lists force-lock. The enable and disable broadcasts each show their toast, and
		// onDisableRequested returns the warning text shown before disabling.
		Intent enabled = new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setPackage(app.getPackageName());
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(enabled, 128);
		assertEquals(Main.MyAdmin.class.getName(), receivers.get(0).activityInfo.name);
		assertTrue(new DeviceAdminInfo(app, receivers.get(0)).usesPolicy(DeviceAdminInfo.USES_POLICY_FORCE_LOCK));

		app.sendBroadcast(new Intent(enabled).setComponent(admin));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.device_admin_enabled), ShadowToast.getTextOfLatestToast());
		app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED).setComponent(admin));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.device_admin_disbaled), ShadowToast.getTextOfLatestToast());
		assertEquals(app.getString(R.string.device_admin_disbaled_request),
				new Main.MyAdmin().onDisableRequested(app, new Intent()));
	}
}

/*
 * Robolectric tests for the timed TvStatic activity and the screen-off relock receiver, each
 * driven by advancing the main looper's clock in steps.
 */
package com.valsatix.screenofflock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TvStatic and ScreenOffWorkAroundReceiver, which nothing in this version starts. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionsTest {

	/** A service that hands itself to the receiver, as the version that used it did. */
	public static class HostService extends Service {
		@Override
		public IBinder onBind(Intent intent) {
			// Nothing binds to this service; the receiver only takes system services from it and
			// calls its stopSelf.
			return null;
		}
	}

	@Test
	public void tvStaticShowsTheStaticThenCloses() {
		// The static starts between 0 and 100 ms, has three frames, and has stopped, with the
		// activity finishing, by 850 ms.
		TvStatic tvStatic = Robolectric.buildActivity(TvStatic.class).setup().get();
		assertFalse(tvStatic.staticAnimation.isRunning());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(tvStatic.staticAnimation.isRunning());
		assertEquals(3, tvStatic.staticAnimation.getNumberOfFrames());
		assertFalse(tvStatic.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
		assertFalse(tvStatic.staticAnimation.isRunning());
		assertTrue(tvStatic.isFinishing());
	}

	@Test
	public void workaroundLocksAfterScreenOffThenOnceMoreOnScreenOnAndStops() {
		// After screen-off the lock lands between 600 and 800 ms. Clearing the keyguard then
		// stands for an unlock, so the next screen-on relocks at once and the service stops
		// itself. After that, neither another screen-on nor a direct screen-off call locks again.
		Application app = RuntimeEnvironment.getApplication();
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		HostService service = Robolectric.setupService(HostService.class);
		ScreenOffWorkAroundReceiver receiver = new ScreenOffWorkAroundReceiver(service);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		service.registerReceiver(receiver, filter);

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertFalse(keyguard.isKeyguardLocked());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(keyguard.isKeyguardLocked());

		// Resetting the keyguard makes the next lock visible to the assertion that follows.
		shadowOf(keyguard).setKeyguardLocked(false);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(keyguard.isKeyguardLocked());
		assertTrue(shadowOf(service).isStoppedBySelf());

		shadowOf(keyguard).setKeyguardLocked(false);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(keyguard.isKeyguardLocked());
		receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(keyguard.isKeyguardLocked());
	}
}

/*
 * Posted work that forces an immediate lock; lockNow needs the app to be an active device admin
 * with the force-lock policy, which the admin receiver declares.
 */
package com.valsatix.screenofflock;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

/**
 * Locks the screen through the DevicePolicyManager of the receiver's service.
 */
public class LockRunnable implements Runnable {
	final ScreenOffWorkAroundReceiver receiver;

	LockRunnable(ScreenOffWorkAroundReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		((DevicePolicyManager) receiver.service.getSystemService(Context.DEVICE_POLICY_SERVICE)).lockNow();
	}
}

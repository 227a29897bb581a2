/*
 * Posted work that ends TvStatic's static, stopping the frame animation before finishing the
 * activity.
 */
package com.valsatix.screenofflock;

/**
 * Stops TvStatic's static animation and closes the screen.
 */
public class StaticStopRunnable implements Runnable {
	final TvStatic activity;

	StaticStopRunnable(TvStatic activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.staticAnimation.stop();
		activity.finish();
	}
}

/*
 * Posted work that starts TvStatic's frame animation; StaticStopRunnable ends it.
 */
package com.valsatix.screenofflock;

/**
 * Starts TvStatic's static animation.
 */
public class StaticStartRunnable implements Runnable {
	final TvStatic activity;

	StaticStartRunnable(TvStatic activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.staticAnimation.start();
	}
}

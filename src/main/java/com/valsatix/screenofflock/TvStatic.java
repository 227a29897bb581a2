/*
 * Shows the tv_static frame animation as this activity's background image, then schedules
 * StaticStartRunnable 50 ms and StaticStopRunnable 800 ms after creation. The back key has no
 * effect.
 */
package com.valsatix.screenofflock;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class TvStatic extends Activity {
	Bundle extras;
	AnimationDrawable staticAnimation;
	ImageView imageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		extras = getIntent().getExtras();

		imageView = (ImageView)findViewById(R.id.imageView1);
		imageView.setBackgroundResource(R.anim.tv_static);
		staticAnimation = (AnimationDrawable) imageView.getBackground();

		// Both handlers are created on the main thread, so the runnables run there only after
		// onCreate has returned.
		new Handler().postDelayed(new StaticStartRunnable(this), 50);
		new Handler().postDelayed(new StaticStopRunnable(this), 800);

	}
	//Disable back button
	@Override
	public void onBackPressed() {
	}

}

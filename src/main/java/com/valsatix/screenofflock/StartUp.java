/*
 * On each received broadcast, starts the CreateNotification activity in a new task, which
 * startActivity needs when called from a receiver's context.
 */
package com.valsatix.screenofflock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartUp extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
	    Intent i = new Intent(context, CreateNotification.class);
	    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(i);		
	}
}

/*
 * Listens for screen broadcasts on behalf of the Service that registers it. Screen-off posts a
 * LockRunnable 700 ms later, but only while screenOnCount is 0. Screen-on calls lockNow at once,
 * unregisters this receiver from the service, stops that service and raises the count.
 */
package com.valsatix.screenofflock;

import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class ScreenOffWorkAroundReceiver extends BroadcastReceiver {

	private int screenOnCount = 0;
	private DevicePolicyManager devicePolicyManager;

	Handler handler=new Handler();
	Runnable lockRunnable;
	Service service;

	public ScreenOffWorkAroundReceiver(Service service){
		this.service=service;
	}


	@Override
	public void onReceive(Context context, Intent intent)    {

		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			if ( screenOnCount == 0 )	 {
				// only schedule the delayed action while the screen has not been turned on again
				lockRunnable=new LockRunnable(this);
				handler.postDelayed(lockRunnable, 700);
			}
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			devicePolicyManager = (DevicePolicyManager) context
					.getSystemService(Context.DEVICE_POLICY_SERVICE);
			devicePolicyManager.lockNow();
			// Any exception here, such as unregistering a receiver that is no longer registered,
			// is ignored so the count below still rises.
			try{
				service.unregisterReceiver(this);//unregister the broadcast receiver
				service.stopSelf();
			} catch (Exception e){
			}

			screenOnCount += 1;
		}
	}
}

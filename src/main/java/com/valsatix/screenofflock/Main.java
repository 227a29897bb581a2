/*
 * Locks the screen through the device-policy service and can play a lock sound, with both choices
 * taken from the settings file. Slot 1 "true" delays the lock by one second, slot 3 picks the
 * sound (0 none, 1–5 bundled, 6 the URI in slot 4), and the player is created before the lock.
 * When the app is not yet an active device admin, it opens the system's add-admin screen and exits
 * without locking. Each branch ends in finish(), immediately or once the sound completes, and
 * onDestroy frees the player. MyAdmin is the receiver named as the admin component.
 */
package com.valsatix.screenofflock;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class Main extends Activity {
	
	DevicePolicyManager mDPM; //security manager
	ComponentName mAdminName; //active user
	
	/**
	 * Set from slot 1 and chooses between the delayed and the immediate lock branch.
	 */
	boolean delayLock = false; 
	/**
	 * Slot 1 holds the delay flag, slot 3 the sound number and slot 4 the custom sound URI.
	 */
	String [] settings = new String [5];
	/**
	 * 0 means silence, and mp is then never created.
	 */
	int sound=0; //default value
	String customSound = "";
	
	MediaPlayer mp;
	PendingIntent contentIntent;

	NotificationManager mNotificationManager;
	Notification notification;
	String ns = Context.NOTIFICATION_SERVICE;
	
	/**
	 * Its class is the ComponentName checked with isAdminActive and passed to the add-admin
	 * request.
	 */
	public static class MyAdmin extends DeviceAdminReceiver {

	    void showToast(Context context, CharSequence msg) { //methods of Device Administration are called inside of onReceive() so it's necessary to create work with Toast notification methods
	        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	    }

	    @Override public void onEnabled(Context context, Intent intent) { //just if we want to show toast after device is enabled
	        showToast(context, context.getString(R.string.device_admin_enabled));
	    }

	    /**
	     * The returned text is what the system shows the user when they ask to disable the admin.
	     */
	    @Override public CharSequence onDisableRequested(Context context, Intent intent) {
	        return context.getString(R.string.device_admin_disbaled_request);
	    }

	    @Override public void onDisabled(Context context, Intent intent) {
	        showToast(context, context.getString(R.string.device_admin_disbaled));
	    }
	
	    // Called after the user has changed the device password.
	    @Override public void onPasswordChanged(Context context, Intent intent) {
	        showToast(context, "Sample Device Admin: pw changed");
	    }
	}
	
	
	/**
	 * Skipping super means Back cannot close the activity while the lock and sound are in
	 * progress.
	 */
	@Override 
	 public void onBackPressed() {
		return;
	};
	 
	 
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        initSettings();
        
        if(getDelayLock()){
        	delayLock = true;
        }
        sound = getSound();
        customSound = getCustomSound();
        // With slot 4 empty, customSound is "n/a" and the player creation can fail, leaving mp
        // null.
        if(sound ==6){
        	mp = MediaPlayer.create(this,Uri.parse(customSound));
        }else{
        	// A number outside 0–6 leaves mp null while sound stays non-zero; the later try then
        	// fails and its catch still finishes.
        	switch(sound){
	        	case 0:
	        		break;
	        	case 1:
		        	mp = MediaPlayer.create(this,R.raw.lock_1);	
		        	break;
	        	case 2:
		        	mp = MediaPlayer.create(this,R.raw.lock_2);
		        	break;
				case 3:
					mp = MediaPlayer.create(this,R.raw.lock_3);	
					break;
				case 4:
					mp = MediaPlayer.create(this,R.raw.lock_4);
					break;
				case 5:
					mp = MediaPlayer.create(this,R.raw.lock_5);	
					break;	
			}
        }        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
		
        //init security
        mDPM =(DevicePolicyManager)getSystemService(Context.DEVICE_POLICY_SERVICE); //Initiate Device Manager Service
        mAdminName = new ComponentName(this, MyAdmin.class);
        
        // lockNow needs an active admin, so the lock branches below are reached only when this
        // check passes.
        if(!mDPM.isAdminActive(mAdminName)){
        	Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mAdminName);
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                            getString(R.string.device_admin_explain));
            startActivity(intent);
            // The lock is not done on this launch; the user has to start the app again after
            // granting admin.
            finish();   
        }else if(delayLock){
        	   // The Handler is bound to the UI thread, so run() executes there once the 1000 ms
        	   // have passed.
        	   Handler handler = new Handler();
        	   handler.postDelayed(new Runnable() {
        	     public void run() {
        	       mDPM.lockNow(); 
        	       if( sound != 0){
            	        try{
            	        	// create returns an already prepared player, and a stream type only
            	        	// takes effect before prepare, so the player is stopped, retyped to
            	        	// the notification stream and prepared again.
            	        	mp.stop();
            	        	mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            	        	mp.prepare();
            	        	mp.start();
            	        	// finish waits for playback to end, so the sound is not cut off.
            	        	mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
	            	        	public void onCompletion(MediaPlayer mp) {
		         				   try {
									   // This 200 ms pause runs on the UI thread just before the
									   // activity closes.
									   Thread.sleep(200);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
		         				   finish();
        	         			}
	        	       		});
        	        	}catch (Exception e) {
        	        		try {
								Thread.sleep(200);
							} catch (InterruptedException e1) {
							}
        	        		finish();
        	        	}
        	        }else{
        	        		try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
    					   finish();
        	        }
        	     }
        	   }, 1000);

        }else{
        	mDPM.lockNow();
	        if( sound != 0 ){
		        // Any failure here, including a null mp, is caught and still finishes the
		        // activity.
		        try{
		        	mp.stop();
		        	mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
		        	mp.prepare();
		        	mp.start();
		        	mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
	        	        public void onCompletion(MediaPlayer mp){
	        	        	  finish();
	         			}
	        	       });	
		        }catch (Exception e) {
		        	finish();
		        }
	        }else{
	        			   finish();
	        }
        }       
    }
    
    @Override
    protected void onDestroy() {
    	// Every path ends in finish(), so the lock sound's player is freed here.
    	if(mp != null){
    		// mp is null when sound is 0 or creation failed, hence the check.
    		mp.release();
    	}
    	super.onDestroy();
    }
    
    //settings
    private boolean getDelayLock(){
    	// Only the exact text "true" enables the delay; anything else, including a missing file,
    	// locks at once.
    	if(settings[1].equals("true")){
    		return true;
    	} else {
    		return false;
    	}
    }
    
    private int getSound(){
    	int tempReturn = 0;
    	
    	if(!settings[3].equals("")){
    		// Example: slot 3 "3" plays lock_3, and an empty slot gives 0 (silence).
    		tempReturn = Integer.parseInt(settings[3]);
    	}
    	
    	return tempReturn;
    }
    
    private String getCustomSound(){
    	if(!settings[4].equals("")){
    		return settings[4];
    	}else{
    		// The fallback for an empty slot 4, used only when the sound is 6.
    		return "n/a";
    	}
    }
    
    private void initSettings(){ //initializes the settings
    	
    	for(int i = 0 ; i< settings.length; i++){
    		settings[i] ="";
    	}
    	
    	String FILENAME = "settings";
    	int counter = 0;
    	try {
    		FileInputStream fIn = openFileInput(FILENAME);
    		InputStreamReader isr = new InputStreamReader(fIn);
    		BufferedReader br = new BufferedReader(isr);
    		while (true) {    			
    			String read = br.readLine();
    			if(read == null){
    				break;
    			}
    			settings[counter] = read;
    			counter++;
    		}
    		isr.close();
    		fIn.close();
    	}catch (Exception e) {
    		//if there is no settings file yet, the defaults stay
    	}
    }
}

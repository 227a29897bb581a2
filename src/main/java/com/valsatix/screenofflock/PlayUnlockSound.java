/*
 * Broadcast receiver that, on every broadcast it gets, reads the settings file and plays the
 * chosen unlock sound. Slot 5 picks it (0 none, 1–5 bundled, 6 the URI in slot 6). onReceive
 * stores the context first because initSettings opens the file through it. A non-zero choice is
 * started from a stopped state, and the player is released when playback ends. Any failure during
 * playback is swallowed without effect.
 */
package com.valsatix.screenofflock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class PlayUnlockSound extends BroadcastReceiver {

	Context context;
	MediaPlayer mp;
	/**
	 * Seven slots because this reads indexes 5 and 6, beyond the five the other readers use.
	 */
	String [] settings = new String [7];
	int unLockSound = 0;
	String customUnLockSound = "";
	
	@Override
	public void onReceive(Context contextLocal, Intent intent) {
		context = contextLocal;
		
		
		initSettings();
		
		unLockSound = getUnLockSound();
		customUnLockSound = getCustomUnLockSound();
		
		// Example: slot 5 "6" with an empty slot 6 parses "n/a", and the player creation can fail,
		// leaving mp null.
		if(unLockSound ==6){
			mp = MediaPlayer.create(contextLocal,Uri.parse(customUnLockSound));
		}else{
			switch(unLockSound){
	        	case 0:
	        		break;
	        	case 1:
		        	mp = MediaPlayer.create(contextLocal,R.raw.lock_1);	
		        	break;
	        	case 2:
		        	mp = MediaPlayer.create(contextLocal,R.raw.lock_2);
		        	break;
				case 3:
					mp = MediaPlayer.create(contextLocal,R.raw.lock_3);	
					break;
				case 4:
					mp = MediaPlayer.create(contextLocal,R.raw.lock_4);
					break;
				case 5:
					mp = MediaPlayer.create(contextLocal,R.raw.lock_5);	
					break;	
			}
        }
		
		if( unLockSound != 0){
			try{
				// The created player is already prepared, so it is stopped and prepared again
				// before start. No stream type is set in between, unlike the lock sound.
				mp.stop();
				mp.prepare();
				mp.start();
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
		        	public void onCompletion(MediaPlayer mp){
		        	  		// Once playback ends the player is freed.
		        	  		mp.release();
		         			}
		        	});
		        }catch (Exception e) {
		        }
		}        
	}
	
	private int getUnLockSound(){
    	int tempReturn = 0;
    	
    	// An empty slot gives 0, so nothing is created or played.
    	if(!settings[5].equals("")){
    		tempReturn = Integer.parseInt(settings[5]);
    	}
    	
    	return tempReturn;
    }
	
    private void initSettings(){ //initializes the settings
    	
    	for(int i = 0 ; i< settings.length; i++){
    		settings[i] ="";
    	}
    	
    	String FILENAME = "settings";
    	int counter = 0;
    	try {
    		FileInputStream fIn = context.openFileInput(FILENAME);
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
    
	private String getCustomUnLockSound(){
    	// "n/a" is used only when the choice is 6.
    	if(!settings[6].equals("")){
    		return settings[6];
    	}else{
    		return "n/a";
    	}
    }
}

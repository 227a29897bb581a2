package com.valsatix.screenofflock;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class CreateNotification extends Activity{
	
	NotificationManager mNotificationManager;
	Notification notification;
	PendingIntent contentIntent;
	String ns = Context.NOTIFICATION_SERVICE;
	/**
	 * One slot per line of the settings file, in file order; only slot 0 is read here.
	 */
	String [] settings = new String [5];
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initSettings();
        if(getAddNotification()){

	        // Get a reference to the NotificationManager:
	        ns = Context.NOTIFICATION_SERVICE;
	        mNotificationManager = (NotificationManager) getSystemService(ns);
	        
	        // Instantiate the Notification:
	        int icon = R.drawable.trans;
	        CharSequence tickerText = "Screen Off and Lock";
	
	        long when = System.currentTimeMillis();
	        // The time passed here is replaced just below, so it only serves the constructor.
	        notification = new Notification(icon, tickerText, when);
	        
	        // The timestamp is scaled so the notification is sorted to the edge of the list
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
	        	// Example: a clock of 1000 ms gives when = -3000 on newer releases and 3000 on
	        	// older ones.
	        	notification.when = (System.currentTimeMillis()*-3);
	        } else {
	        	notification.when = (System.currentTimeMillis()*3);
	        }
	        
	        // Define the Notification's expanded message and Intent:
	        Context context = getApplicationContext();
	        CharSequence contentTitle = this.getString(R.string.app_name);
	        Intent notificationIntent = new Intent(this, Main.class);
	        // Request code 0 and flags 0, so later calls with an equal Intent get the same
	        // PendingIntent.
	        contentIntent = PendingIntent.getActivity(this, 0,notificationIntent, 0);
	        // setLatestEventInfo builds its own contentView, so the custom layout must be assigned
	        // after this call or it would be overwritten.
	        notification.setLatestEventInfo(context, contentTitle, "", contentIntent);
	
	        // Pass the Notification to the NotificationManager:
	        notification.flags |= Notification.FLAG_ONGOING_EVENT;
	        
	        RemoteViews contentViews = new RemoteViews(getPackageName(), R.layout.notify); //get custom layout
	        notification.contentView = contentViews;
	    	
	        // The fixed id 1 makes a repeat launch replace the existing notification instead of
	        // adding a second one.
	        mNotificationManager.notify(1, notification);
        }
        // Runs on both branches, so the activity closes right after deciding.
        finish();
	}
   
    //settings
    private boolean getAddNotification(){
    	// SettingActivity keeps the same choice as the "isAddNotification" preference.
    	if(settings[0].equals("true")
    			|| PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isAddNotification", false)){
    		// Either source is enough; when the file is missing, settings[0] is "" and only the
    		// preference decides.
    		return true;
    	} else {
    		return false;
    	}
    }

    /**
     * Blanks every slot first, so the getters compare against "" and never null. It then copies
     * line n of the file into slot n. A missing file or a failed read leaves the blanks or the
     * lines read so far, and a sixth line throws an index error that the catch absorbs.
     */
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

/*
 * Shows and saves the app's settings screen: onCreate loads lines from the private "settings" file
 * into the settings array, restores the checkboxes and spinners from them, and wires the
 * listeners. onStop writes the current widget state back to the same file and either posts or
 * clears the ongoing notification. Choosing position 6 in either sound spinner enables a button
 * that opens the system ringtone picker. The picker's result arrives in onActivityResult and is
 * kept in customLockSound or customUnLockSound until the next save. The delay-lock checkbox gates
 * the animation spinner, and other buttons open external pages, remove device-admin rights or
 * clear preferred activities.
 */
package com.valsatix.screenofflock;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class Setting extends Activity {
	CheckBox notificationCheckbox;
	CheckBox delayLockCheckbox;
	Button donateBtn;
	Button rmDABtn;
	Button fbBtn;
	Button clearDefaultBtn;
	Spinner animSpinner;
	ArrayAdapter<CharSequence> animAdapter;	
	Spinner lockSoundSpinner;	
	ArrayAdapter<CharSequence> lockSoundAdapter;
	Button customLockSoundBtn;
	DevicePolicyManager mDPM;
	ComponentName mAdminName;
	NotificationManager mNotificationManager;
	Notification notification;
	Spinner unLockSoundSpinner;
	ArrayAdapter<CharSequence> unLockSoundAdapter;
	Button customUnLockSoundBtn;
	String ns = Context.NOTIFICATION_SERVICE;
	PendingIntent contentIntent;
	/**
	 * Holds the settings file's lines by index: 0 notification flag, 1 delay-lock flag, 2
	 * animation position, 3 lock sound position, 4 custom lock sound URI, 5 unlock sound position,
	 * 6 custom unlock sound URI. Entries are null until initSettings runs.
	 */
	String[] settings = new String [7];
	/**
	 * URI string of the picked custom lock sound, or "n/a" when there is none; it is written to
	 * the file only while the lock sound spinner is on position 6.
	 */
	String customLockSound = "n/a";
	String customUnLockSound = "n/a";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initSettings below must run before any getter, because the getters call equals on
        // settings entries, which stay null until it fills them with empty strings or file lines.
        setContentView(R.layout.setting);
        
        //read user settings
		initSettings();
        
        //notification
        notificationCheckbox = (CheckBox) findViewById(R.id.CheckBox01);
        
        //delay lock
        delayLockCheckbox = (CheckBox) findViewById(R.id.CheckBox02);
        delayLockCheckbox.setOnClickListener(delayLockCheckboxListener);
        
        //donate button
        donateBtn = (Button) findViewById(R.id.Button01);
        donateBtn.setOnClickListener(donateBtnListener);
        
        //remove admin button
        rmDABtn = (Button) findViewById(R.id.Button02);
        rmDABtn.setOnClickListener(rmDAListener);   
        
        //facebook page button
        fbBtn = (Button) findViewById(R.id.Button03);
        fbBtn.setOnClickListener(fbBtnListener);   
        
        //clear default button
        clearDefaultBtn = (Button) findViewById(R.id.Button04);
        clearDefaultBtn.setOnClickListener(clearDefaultBtnListener);   
        
        //custom lock sound
        customLockSoundBtn = (Button) findViewById(R.id.button1);
        customLockSoundBtn.setOnClickListener(customLockSoundBtnListener);
        // Starts disabled; lockSoundSpinnerListener enables it once the spinner reports position
        // 6.
        customLockSoundBtn.setEnabled(false);
        
        //custom unlock sound
        customUnLockSoundBtn = (Button) findViewById(R.id.button2);
        customUnLockSoundBtn.setOnClickListener(customUnLockSoundBtnListener);
        customUnLockSoundBtn.setEnabled(false);   
        
      	//Anim
    	animSpinner = (Spinner) findViewById(R.id.Spinner01);   
    	
		animAdapter = ArrayAdapter.createFromResource(this, R.array.anim_list, android.R.layout.simple_spinner_item);
		animAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		animSpinner.setAdapter(animAdapter);
		// getAnim falls back to 0 when the stored entry is empty, for example on first run with no
		// settings file.
		animSpinner.setSelection(getAnim());  

      	//Lock sound
    	lockSoundSpinner = (Spinner) findViewById(R.id.Spinner02);   
		lockSoundAdapter = ArrayAdapter.createFromResource(this, R.array.lock_sound_list, android.R.layout.simple_spinner_item);
		lockSoundAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		lockSoundSpinner.setAdapter(lockSoundAdapter);
		// The listener is attached before setSelection, so the restored position also drives the
		// custom button's enabled state.
		lockSoundSpinner.setOnItemSelectedListener(lockSoundSpinnerListener);
		lockSoundSpinner.setSelection(getLockSound());  
		// Read once here; after this, only onActivityResult changes the value.
		customLockSound = getCustomLockSound();
		
	   	//unlock sound
	  	unLockSoundSpinner = (Spinner) findViewById(R.id.spinner1);   
	  	// Reuses lock_sound_list, so both spinners share the same positions, including 6 for a
	  	// custom sound.
	  	unLockSoundAdapter = ArrayAdapter.createFromResource(this, R.array.lock_sound_list, android.R.layout.simple_spinner_item);
	  	unLockSoundAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	  	unLockSoundSpinner.setAdapter(unLockSoundAdapter);
	  	unLockSoundSpinner.setOnItemSelectedListener(unLockSoundSpinnerListener);
	  	unLockSoundSpinner.setSelection(getUnLockSound());  
	  	customUnLockSound = getCustomUnLockSound();
		
    	// Component name for our administrator
		mAdminName = new ComponentName(this, Main.MyAdmin.class);
		// The admin component and DevicePolicyManager are needed both for the check below and for
		// rmDAListener.
		mDPM = (DevicePolicyManager)getSystemService(Context.DEVICE_POLICY_SERVICE);
		
		//update the GUI from settings file
		if(getAddNotification()){
			notificationCheckbox.setChecked(true);
		}
		else{
			notificationCheckbox.setChecked(false);
		}
		// The animation spinner is enabled only while delay lock is on, matching
		// delayLockCheckboxListener.
		if(getDelayLock()){
			delayLockCheckbox.setChecked(true);
			animSpinner.setEnabled(true);
		}
		else{
			delayLockCheckbox.setChecked(false);
			animSpinner.setEnabled(false);
		}
		
		// button to remove from device admin 
		if (mDPM.isAdminActive(mAdminName) == false) {
			// There is nothing to remove when this app is not an active admin, so the button
			// starts disabled.
			rmDABtn.setEnabled(false);
		}
    }
    
    /**
     * Settings are saved here, not on each change, so edits made on this screen reach the file
     * only when the activity stops.
     */
    @Override
    protected void onStop(){

		//create the notification if it is not there
        if(notificationCheckbox.isChecked()){
        	createNotification();
        }
        else{
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
            // cancelAll clears every notification this app posted, not only id 1.
            mNotificationManager.cancelAll();        	
        }

        //default settings
        writeSettings();
    	super.onStop();
    }    
    
    //button onclick
    private OnClickListener donateBtnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("market://details?id=com.example.donateapp"));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
    	
    }; 
    
    private OnClickListener rmDAListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// After removal the button is disabled, the same state onCreate sets when admin is
			// inactive.
			mDPM.removeActiveAdmin(mAdminName);
			rmDABtn.setEnabled(false);
		}
    	
    };      
    
    private OnClickListener fbBtnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String url = "http://social.example/page";
			final Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}    	
    	
    };       
    
    private OnClickListener clearDefaultBtnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			PackageManager pm = getPackageManager(); 
			// Clears the preferred-activity defaults recorded for this package, then tells the
			// user by toast.
			pm.clearPackagePreferredActivities(getPackageName()); 
			Toast msgToast  = Toast.makeText(Setting.this, getString(R.string.clear_search_msg), Toast.LENGTH_LONG);
			msgToast.show();
		}    	
    	
    }; 
    
    private OnClickListener delayLockCheckboxListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(delayLockCheckbox.isChecked()){
				animSpinner.setEnabled(true);
			}else{
				animSpinner.setEnabled(false);
			}
			
		}    	
    	
    };

    private OnClickListener customLockSoundBtnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Position 6 is the custom-sound entry; clicks at other positions do nothing. Request
			// code 1 routes the picker's result to customLockSound in onActivityResult, and
			// EXISTING_URI passes the current choice to the picker.
			if(lockSoundSpinner.getSelectedItemPosition() == 6){
				Intent ringToneIntent = new Intent("android.intent.action.RINGTONE_PICKER");
				ringToneIntent.putExtra("android.intent.extra.ringtone.TYPE", RingtoneManager.TYPE_NOTIFICATION);
				ringToneIntent.putExtra("android.intent.extra.ringtone.TITLE", getString(R.string.select_sound_title));
				ringToneIntent.putExtra("android.intent.extra.ringtone.EXISTING_URI",Uri.parse(customLockSound));
		        startActivityForResult(ringToneIntent, 1); 
			}			
		}    	
    };	
    
    private OnItemSelectedListener lockSoundSpinnerListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// Reads the spinner's current selection rather than pos; here both give the same
			// position.
			if(lockSoundSpinner.getSelectedItemPosition() == 6){
				customLockSoundBtn.setEnabled(true);
			}else{
				customLockSoundBtn.setEnabled(false);
			}
			
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
    	
    };	
    
    private OnClickListener customUnLockSoundBtnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(unLockSoundSpinner.getSelectedItemPosition() == 6){
				Intent ringToneIntent = new Intent("android.intent.action.RINGTONE_PICKER");
				ringToneIntent.putExtra("android.intent.extra.ringtone.TYPE", RingtoneManager.TYPE_NOTIFICATION);
				ringToneIntent.putExtra("android.intent.extra.ringtone.TITLE", getString(R.string.select_sound_title));
				ringToneIntent.putExtra("android.intent.extra.ringtone.EXISTING_URI",Uri.parse(customUnLockSound));
		        // Request code 2 marks this as the unlock sound pick in onActivityResult.
		        startActivityForResult(ringToneIntent, 2); 
			}			
		}    	
    };	

    private OnItemSelectedListener unLockSoundSpinnerListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			if(unLockSoundSpinner.getSelectedItemPosition() == 6){
				customUnLockSoundBtn.setEnabled(true);
			}else{
				customUnLockSoundBtn.setEnabled(false);
			}
			
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
    	
    };	    
    
    private boolean getAddNotification(){
    	// An empty entry, as after a missing file, reads as false.
    	return settings[0].equals("true");
    }
    
    private boolean getDelayLock(){
    	return settings[1].equals("true");
    }
    
    private int getAnim(){
    	// An empty entry means no saved value, and the default is position 0; a file line "3"
    	// gives 3.
    	if(!settings[2].equals("")){
    		return Integer.parseInt(settings[2]);
    	}else{
    		return 0;
    	}
    }      
    
    private int getLockSound(){
    	if(!settings[3].equals("")){
    		return Integer.parseInt(settings[3]);
    	}else{
    		return 0;
    	}
    }   
    
    private String getCustomLockSound(){
    	// Returns "n/a", the same marker writeSettings stores when no custom sound is in use.
    	if(!settings[4].equals("")){
    		return settings[4];
    	}else{
    		return "n/a";
    	}
    }      
    
    private int getUnLockSound(){
    	if(!settings[5].equals("")){
    		return Integer.parseInt(settings[5]);
    	}else{
    		return 0;
    	}
    }      
    
    private String getCustomUnLockSound(){
    	if(!settings[6].equals("")){
    		return settings[6];
    	}else{
    		return "n/a";
    	}
    }         

    /**
     * Fills the array from the file, one line per index in order. Any exception, such as a missing
     * file on first run, stops reading and leaves the remaining entries as empty strings, which
     * the getters map to defaults.
     */
    private void initSettings(){
    	
    	//clear the settings array
    	for (int i = 0; i < settings.length; i++){
    		settings[i] = "";
    	}

    	String FILENAME = "settings";
    	String string = "";
    	int counter = 0;
    	
    	try {
    		
    		FileInputStream fIn = openFileInput(FILENAME);
    		InputStreamReader isr = new InputStreamReader(fIn);
    		BufferedReader bufferedReader = new BufferedReader(isr);
   
    		// A seven-line file fills indices 0 to 6; a shorter file leaves the remaining entries
    		// empty.
    		while ((string = bufferedReader.readLine()) != null) {
    			settings[counter] = string;
    			counter++;
            }
    		
    		isr.close();
    		fIn.close();
   		
    	} catch (Exception e) {
    	}    	
    	
    }
    
    /**
     * Writes seven newline-separated lines in the order initSettings reads them back. The last
     * line has no trailing newline, but readLine still returns it as a line.
     */
    private void writeSettings(){
    	
    	String FILENAME = "settings";
    	
    	try {
    		
    		FileOutputStream fOut = openFileOutput(FILENAME, MODE_PRIVATE);
    		
    		if(notificationCheckbox.isChecked()){
    			fOut.write("true".getBytes());
    		}else{
    			fOut.write("false".getBytes());
    		}
    		fOut.write("\n".getBytes());
    		
    		if(delayLockCheckbox.isChecked()){
    			fOut.write("true".getBytes());
    		}else{
    			fOut.write("false".getBytes());
    		}    	
    		fOut.write("\n".getBytes());
    		
    		// Spinner positions are stored as decimal text and parsed back with Integer.parseInt.
    		String anim = Integer.toString(animSpinner.getSelectedItemPosition());
    		fOut.write(anim.getBytes());
    		fOut.write("\n".getBytes());
    		
    		String item = Integer.toString(lockSoundSpinner.getSelectedItemPosition());
    		fOut.write(item.getBytes());
    		fOut.write("\n".getBytes());
    		
    		// The custom URI is saved only for position 6; any other position stores "n/a" instead
    		// of the picked URI.
    		if(lockSoundSpinner.getSelectedItemPosition() == 6){
    			fOut.write(customLockSound.getBytes());
    		}else{
    			fOut.write("n/a".getBytes());
    		}
    		fOut.write("\n".getBytes());
    		
    		item = Integer.toString(unLockSoundSpinner.getSelectedItemPosition());
    		fOut.write(item.getBytes());
    		fOut.write("\n".getBytes());
    		
    		if(unLockSoundSpinner.getSelectedItemPosition() == 6){
    			fOut.write(customUnLockSound.getBytes());
    		}else{
    			fOut.write("n/a".getBytes());
    		}    		
    		
    		fOut.close();
    	} catch (Exception e) {
    		// Any failure while opening or writing is reported only by this toast; the widgets
    		// keep their state.
    		Toast.makeText(this, getString(R.string.settings_not_saved), Toast.LENGTH_LONG).show();
    	}
    }
    
    /**
     * Posts an ongoing notification with id 1. Posting again with the same id replaces it, so each
     * onStop with the box checked leaves a single notification.
     */
    private void createNotification(){
        //Get a reference to the NotificationManager:
        ns = Context.NOTIFICATION_SERVICE;
        mNotificationManager = (NotificationManager) getSystemService(ns);
        
        //Instantiate the Notification:
        int icon = R.drawable.trans;
        CharSequence tickerText = "Screen Off and Lock";
        long when = System.currentTimeMillis();
        notification = new Notification(icon, tickerText, when);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
        	notification.when = -3 * System.currentTimeMillis();
        }else{
            notification.when = 3 * System.currentTimeMillis();
        }
        
        //Define the notification's expanded message and Intent:
        Context context = getApplicationContext();
        CharSequence contentTitle = getString(R.string.app_name);
        Intent notificationIntent = new Intent(this, Main.class);
        // Tapping the notification opens Main.
        contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        notification.setLatestEventInfo(context, contentTitle, "", contentIntent);
        // The ongoing flag keeps the notification from being removed by the user's clear-all
        // action.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notify);
        // The custom notify layout replaces the content view that setLatestEventInfo built.
        notification.contentView = contentView;
        
        //Pass the Notification to the NotificationManager:
        mNotificationManager.notify(1, notification);   
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	
    	// Results from the two pickers are told apart by request code. A cancelled pick or a null
    	// URI leaves the previous value.
    	if (requestCode == 1) {
	        if (resultCode == RESULT_OK) {
	            Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
	            if(uri != null){
	        		customLockSound = uri.toString();
	        	}
	        }
    	}
    	
    	if (requestCode == 2) {
	        if (resultCode == RESULT_OK) {
	            Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
	            if(uri != null){
	        		customUnLockSound = uri.toString();
	        	}
	        }
    	}    	

    }     
}

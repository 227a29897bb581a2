/*
 * Decides on each launch whether to go straight to Main or to show a one-time reminder first,
 * using the settings file (slot 2 picks the exit animation) and the one_time_settings file. After
 * the reminder has been seen, it starts Main, finishes, and applies the chosen exit transition. On
 * the first run it shows a dialog that cannot be cancelled and records "false", so later launches
 * skip the dialog. overrideExitTransition is static so other classes can run the same animation
 * table.
 */
package com.valsatix.screenofflock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class MainHelper extends Activity {
	
	String [] settings = new String [5];
	/**
	 * Holds the single line of one_time_settings: "true", "false" or "" when the file is absent.
	 */
	String [] oneTimeSettings = new String [1];
	int anim = 0;
	boolean firstRun = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initSettings();
		initOneTimeSettings();
		anim = getAnim();
		firstRun = getFirstRun();
		
		if(firstRun == false){
			
	       Intent mainIntent = new Intent(MainHelper.this,Main.class);
	       MainHelper.this.startActivity(mainIntent);
	       MainHelper.this.finish();
	      
	       // overridePendingTransition only works right after startActivity or finish, hence its
	       // place directly after them.
	       overrideExitTransition(this, anim);
	            
		} else {
			// Cleared before writeOneTimeSettings so that "false" is saved; in the other order
			// "true" would be saved and the reminder would return.
			firstRun = false;
			showOneTimeDialog();
			// The dialog does not block, so the flag is saved right away, not when OK is pressed.
			writeOneTimeSettings();
		}
		
		
	}
	
	// Applies the exit transition of anim_list entry anim; PrevAnimClickListener previews it.
	static void overrideExitTransition(Activity activity, int anim){
	       // Case 1, and any number outside 0–10, leaves the system's default transition.
	       switch(anim){
			case 0:	activity.overridePendingTransition( R.anim.null_in, R.anim.null_in );
					break;
			case 1:
					break;
			
			case 2:	activity.overridePendingTransition( R.anim.null_in, R.anim.fade_out );
					break;
			case 3:	activity.overridePendingTransition( R.anim.null_in, R.anim.scale_zoom_out );
					break;
			case 4:	activity.overridePendingTransition( R.anim.null_in, R.anim.rotate_top_left );
					break;
			case 5:	activity.overridePendingTransition( R.anim.null_in, R.anim.rotate_top_right );
					break;
			case 6:	activity.overridePendingTransition( R.anim.null_in, R.anim.translate_right_to_left );
					break;
			case 7:	activity.overridePendingTransition( R.anim.null_in, R.anim.translate_left_to_right );
					break;
			case 8:	activity.overridePendingTransition( R.anim.null_in, R.anim.scale_old_tv );
					break;
			case 9:	activity.overridePendingTransition( R.anim.null_in, R.anim.translate_top_to_bottom );
					break;
			case 10:activity.overridePendingTransition( R.anim.null_in, R.anim.translate_bottom_to_top );
					break;
		}
	}
	
    //one time reminder
    private boolean getFirstRun(){
    	// A missing file yields "" and counts as a first run; any other text than "true" or ""
    	// counts as seen.
    	if(oneTimeSettings[0].equals("true")||oneTimeSettings[0].equals("")){
    		return true;
    	} else {
    		return false;
    	}
    }
	
	private int getAnim(){
    	int tempReturn = 0;
    	
    	if(!settings[2].equals("")){
    		// Example: slot 2 "4" selects rotate_top_left, and an empty slot gives 0.
    		tempReturn = Integer.parseInt(settings[2]);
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
    
    private void writeOneTimeSettings(){ //writes the oneTimeSettings (one time dialog was view or not)
	    try {
	    	String FILENAME = "one_time_settings";
			// MODE_PRIVATE replaces the whole file. The value is written without a newline, and
			// readLine still returns it as one line. Write errors are ignored, so the reminder
			// then appears again.
			FileOutputStream fOut = openFileOutput(FILENAME,MODE_PRIVATE);
		    if(firstRun){
		    	fOut.write("true".getBytes());
		    } else {
		    	fOut.write("false".getBytes());
		    }
			fOut.close();
		} catch (Exception e) {
		}
	}

    /**
     * Only one slot exists, so a second line in the file throws an index error that the catch
     * absorbs, keeping the first line.
     */
    private void initOneTimeSettings(){ //initializes the oneTimeSettings (one time dialog was view or not)
    	
    	for(int i = 0 ; i< oneTimeSettings.length; i++){
    		oneTimeSettings[i] ="";
    	}
    	
    	String FILENAME = "one_time_settings";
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
    			oneTimeSettings[counter] = read;
    			counter++;
    		}
    		isr.close();
    		fIn.close();
    	}catch (Exception e) {
    		//if there is no file yet, the defaults stay
    	}
    }
    
    private void showOneTimeDialog(){ //shows the one time reminder dialog
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.one_time_reminder, (ViewGroup) findViewById(R.id.RelativeLayout01));   
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		String dlgTitle = this.getString(R.string.important_notes_title);
				
		builder.setIcon( R.drawable.icon_setting);
		builder.setTitle( dlgTitle );
		builder.setView( layout );
		builder.setPositiveButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
		     @Override
		     public void onClick(DialogInterface dialog, int id) {
		         // OK only closes the activity; Main is not started on this launch.
		         finish();
		     }
		 });
		
		AlertDialog alert = builder.create();
		// Back and outside taps cannot dismiss the reminder, leaving OK as the only exit.
		alert.setCancelable( false );
		alert.show();
	}
}

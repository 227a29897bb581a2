/*
 * Builds the settings screen from the default SharedPreferences and writes user changes back
 * through one shared editor. onCreate first applies any stored language to the resources, then
 * inflates the layout. It wires each checkbox, button, spinner and seek bar to a listener object
 * that receives this activity, and restores the controls' state from stored preferences. Controls
 * that only matter under a parent option are enabled or disabled to follow it, and some are shown
 * or enabled by Android version. playSound previews a bundled clip at a chosen volume, and
 * onActivityResult stores ringtone picks for the custom lock and unlock sounds.
 */
package com.valsatix.screenofflock;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

public class SettingActivity extends Activity { 
	CheckedTextView addNotificationCheck;
	CheckedTextView delayLockCheck;
	CheckedTextView playSoundCheck;
	CheckedTextView randomAnimCheck;
	CheckedTextView  defaultNotiStyleCheck;
	CheckedTextView vibrationCheck;
	CheckedTextView vibrateAnimCheck;
	CheckedTextView relockWorkaroundCheck;
	CheckedTextView relockWorkaround2Check;
	CheckedTextView backToLauncherCheck;
	Button donateButton;
	Button removeAdminButton;
	Button pageButton;
	Button clearDefaultButton;
	Button randomAnimSelectButton;
	Spinner animSpinner;
	Button prevAnimButton;
	ArrayAdapter animAdapter;
	Spinner lockSoundSpinner;
	ArrayAdapter lockSoundAdapter;
	Spinner unlockSoundSpinner;
	ArrayAdapter unlockSoundAdapter;

	Spinner langSpinner;
	ArrayAdapter langAdapter;

	Spinner soundTypeSpinner;
	ArrayAdapter soundTypeAdapter;

	/**
	 * Set in onCreate before any listener can fire. prefsEditor is a single editor kept for every
	 * later write, and commit saves synchronously.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	boolean reloadPending=false;
	SeekBar lockVolumeBar;
	SeekBar unlockVolumeBar;

	/**
	 * The "n/a" default is the same one onCreate passes when reading the stored URIs, so an unset
	 * preference and a fresh field hold the same value.
	 */
	String customLockSoundUri="n/a";
	String customUnlockSoundUri="n/a";
	boolean lockSoundDefault = true;
	boolean unlockSoundDefault = true;

	/**
	 * The volume bars run from 0 to this level, and playSound divides by it, so a full bar plays at
	 * full volume.
	 */
	final int maxVolumeLevel = 10;

	DevicePolicyManager devicePolicyManager;
	ComponentName adminComponent;

	MediaPlayer player;

	TextView titleColorText;
	TextView descColorText;
	View titleColorView;
	View descColorView;

	SeekBar vibrationStrengthBar;

	Button customLockSoundButton;
	Button customUnlockSoundButton;

	boolean customSoundPending=false;

	/**
	 * Follows the notification checkbox: checked launches the CreateNotification activity,
	 * unchecked cancels every notification this app has shown.
	 */
	void updateNotification() {
		if (addNotificationCheck.isChecked()) {
			startActivity(new Intent(this, CreateNotification.class));
		} else {
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
		}
	}

	void playSound(int sound, int volume) {
		// Sound 0 means silent, and 1 to 5 pick a bundled clip. The previous preview's player is
		// freed first.
		if (sound != 0) {
			if (player != null) {
				player.release();
			}
			switch (sound) {
				case 1:
					player = MediaPlayer.create(this, R.raw.lock_1);
					break;
				case 2:
					player = MediaPlayer.create(this, R.raw.lock_2);
					break;
				case 3:
					player = MediaPlayer.create(this, R.raw.lock_3);
					break;
				case 4:
					player = MediaPlayer.create(this, R.raw.lock_4);
					break;
				case 5:
					player = MediaPlayer.create(this, R.raw.lock_5);
					break;
				default:
					break;
			}
			// MediaPlayer.create returns an already prepared player, so it is stopped first; only
			// in the stopped state can the stream type be set and prepare be called again. Any
			// exception in this sequence is caught and the preview is skipped.
			try {
				player.stop();
				player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
				player.prepare();
				// Scales the bar level into the 0 to 1 range MediaPlayer expects; for example,
				// level 7 gives 7 / 10 = 0.7 on both channels.
				player.setVolume(volume / (float) maxVolumeLevel, volume / (float) maxVolumeLevel);
				player.start();
			} catch (Exception e) {
			}
		}
	}

	// which animations take part in the random selection; the preference keys start at 2
	boolean[] getRandomAnimSelection() {
		// Index i reads key randomSelectAnim_(i+2), so index 0 is randomSelectAnim_2 and index 20
		// is randomSelectAnim_22. A key never stored counts as selected, so every animation takes
		// part until one is turned off.
		boolean[] selection = new boolean[21];
		for (int i = 0; i < 21; i++) {
			selection[i] = prefs.getBoolean("randomSelectAnim_" + (i + 2), true);
		}
		return selection;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is handled as the lock sound pick and 2 as the unlock sound pick. A
		// cancelled picker or a null URI, which the ringtone picker returns for silent, leaves the
		// earlier URI in place.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				if ( uri != null ){
					customLockSoundUri = uri.toString();
					prefsEditor.putString("customLockSound", customLockSoundUri);
					prefsEditor.commit();
				}
				
			}
		}
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				if ( uri != null ){
					customUnlockSoundUri = uri.toString();
					// The key is spelled customUnLockSound with a capital L, matching the read in
					// onCreate; both must change together.
					prefsEditor.putString("customUnLockSound", customUnlockSoundUri);
					prefsEditor.commit();
				}
			}
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();

		String langName = "";
		String langCountry = "";

		// An unset preference reads as System default and skips this block. Otherwise the default
		// locale and the resources' configuration are replaced before setContentView, so the
		// layout inflated next already uses that language's strings. For example, 中文 (简体) becomes
		// the code LanguageCodes.fromDisplayName returns for it plus country cn; names without a
		// country case get an empty country.
		if ( !prefs.getString("language", "System default").equals("System default")){
			langName = LanguageCodes.fromDisplayName(prefs.getString("language", ""));
			
			if ( prefs.getString("language", "").equals("中文 (繁體)")) {
				langCountry = "tw";
			} else if ( prefs.getString("language", "").equals("中文 (简体)")) {
				langCountry = "cn";
			} else if ( prefs.getString("language", "").equals("中文 (香港)")) {
				langCountry = "hk";
			}
			
			Locale locale = new Locale(langName, langCountry);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config, null);

		} 

		setContentView(R.layout.setting_activity);

		addNotificationCheck = (CheckedTextView) findViewById(R.id.CheckBox01);
		addNotificationCheck.setOnClickListener(addNotificationListener);
		delayLockCheck = (CheckedTextView) findViewById(R.id.CheckBox02);
		delayLockCheck.setOnClickListener(delayLockListener);
		playSoundCheck = (CheckedTextView) findViewById(R.id.checkBoxPlaySoundTiming);
		playSoundCheck.setOnClickListener(new PlaySoundClickListener(this));
		randomAnimCheck = (CheckedTextView) findViewById(R.id.checkBoxRandAnim);
		randomAnimCheck.setOnClickListener(randomAnimListener);

		defaultNotiStyleCheck = (CheckedTextView) findViewById(R.id.checkBoxDefaultNotificationStyle);
		defaultNotiStyleCheck.setOnClickListener(new DefaultNotiStyleClickListener(this));

		vibrationCheck = (CheckedTextView) findViewById(R.id.checkBoxEnableVibration);
		vibrationCheck.setOnClickListener(vibrationListener);
		vibrateAnimCheck = (CheckedTextView) findViewById(R.id.checkBoxVibrateAnimStart);
		vibrateAnimCheck.setOnClickListener(new VibrateAnimClickListener(this));
		

		relockWorkaroundCheck = (CheckedTextView) findViewById(R.id.checkBoxRelockWorkaround);
		relockWorkaroundCheck.setOnClickListener(new RelockWorkaroundClickListener(this));

		relockWorkaround2Check = (CheckedTextView) findViewById(R.id.checkBoxRelockWorkaround2);
		relockWorkaround2Check.setOnClickListener(new RelockWorkaround2ClickListener(this));

		// The relock workarounds are only enabled on API 15 and 16 (ICE_CREAM_SANDWICH_MR1 to
		// JELLY_BEAN); on other versions their enabled state stays as the layout defines it.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN ) {
			relockWorkaroundCheck.setEnabled(true);
			relockWorkaround2Check.setEnabled(true);	
		}
		
		backToLauncherCheck = (CheckedTextView) findViewById(R.id.checkboxBackToLauncher);
		backToLauncherCheck.setOnClickListener(new BackToLauncherClickListener(this));

		donateButton = (Button) findViewById(R.id.Button01);
		donateButton.setOnClickListener(donateListener);
		removeAdminButton = (Button) findViewById(R.id.Button02);
		removeAdminButton.setOnClickListener(removeAdminListener);
		prevAnimButton = (Button) findViewById(R.id.buttonPrevAnim);
		prevAnimButton.setOnClickListener(prevAnimListener);
		pageButton = (Button) findViewById(R.id.Button03);
		pageButton.setOnClickListener(pageListener);
		clearDefaultButton = (Button) findViewById(R.id.Button04);
		clearDefaultButton.setOnClickListener(clearDefaultListener);
		customLockSoundButton = (Button) findViewById(R.id.button1);
		customLockSoundButton.setOnClickListener(customLockSoundListener);
		// Both custom sound buttons start disabled, and onCreate itself never enables them.
		customLockSoundButton.setEnabled(false); 
		customUnlockSoundButton = (Button) findViewById(R.id.button2);
		customUnlockSoundButton.setOnClickListener(customUnlockSoundListener);
		customUnlockSoundButton.setEnabled(false);
		randomAnimSelectButton = (Button) findViewById(R.id.randomAnimSelectBtn);
		// The selection button is only usable while random animation is on.
		if ( prefs.getBoolean("isRandomAnim", false) ){
			randomAnimSelectButton.setEnabled(true);
		} else {
			randomAnimSelectButton.setEnabled(false);
		}
		randomAnimSelectButton.setOnClickListener(new RandomAnimSelectClickListener(this));

		animSpinner = (Spinner) findViewById(R.id.Spinner01);
		animAdapter = ArrayAdapter.createFromResource(
				this, R.array.anim_list, android.R.layout.simple_spinner_item);
		animAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		animSpinner.setAdapter(animAdapter);
		// Spinner positions are stored as plain indexes, so reordering anim_list or
		// lock_sound_list changes what a stored value means; with no stored value the first entry
		// is shown.
		animSpinner.setSelection(prefs.getInt("animStyle", 0));
		animSpinner.setOnItemSelectedListener(new AnimStyleItemSelectedListener(this));

		lockSoundSpinner = (Spinner) findViewById(R.id.Spinner02);
		lockSoundAdapter = ArrayAdapter.createFromResource(
				this, R.array.lock_sound_list, android.R.layout.simple_spinner_item);
		lockSoundAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		lockSoundSpinner.setAdapter(lockSoundAdapter);
		lockSoundSpinner.setSelection(prefs.getInt("lockSound", 0));
		lockSoundSpinner.setOnItemSelectedListener(lockSoundSelectedListener);
		customLockSoundUri = prefs.getString("customLockSound", "n/a");

		unlockSoundSpinner = (Spinner) findViewById(R.id.spinner1);
		unlockSoundAdapter = ArrayAdapter.createFromResource(
				this, R.array.lock_sound_list, android.R.layout.simple_spinner_item);
		unlockSoundAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unlockSoundSpinner.setAdapter(unlockSoundAdapter);
		unlockSoundSpinner.setSelection(prefs.getInt("unlockSound", 0));
		unlockSoundSpinner.setOnItemSelectedListener(unlockSoundSelectedListener);
		customUnlockSoundUri = prefs.getString("customUnLockSound", "n/a");

		soundTypeSpinner = (Spinner) findViewById(R.id.sound_type_Spinner);
		soundTypeAdapter = ArrayAdapter.createFromResource(
				this, R.array.sound_type_list, android.R.layout.simple_spinner_item);
		soundTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		soundTypeSpinner.setAdapter(soundTypeAdapter);
		soundTypeSpinner.setSelection(prefs.getInt("soundType", 0));
		soundTypeSpinner.setOnItemSelectedListener(new SoundTypeItemSelectedListener(this));

		langSpinner = (Spinner) findViewById(R.id.spinner_lang);
		langAdapter = ArrayAdapter.createFromResource(
				this, R.array.lang_list, android.R.layout.simple_spinner_item);
		langAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		langSpinner.setAdapter(langAdapter);

		// Restores the language by matching the stored display name against lang_list. With no
		// match, as for a never-set preference, the spinner keeps position 0; if a name appears
		// twice, the last match wins.
		String[] langArray=getResources().getStringArray(R.array.lang_list);
		for ( int i=0;i<langArray.length;i++){
			if ( prefs.getString("language", "").equals(langArray[i])){
				langSpinner.setSelection(i);
			}
		}

		// Posting queues the runnable on the view's message queue, so it runs after onCreate, and
		// after the selection restored above.
		langSpinner.post(new LanguageSpinnerPostRunnable(this));

		lockVolumeBar = (SeekBar)findViewById(R.id.seekBarLockVolume);
		// The range is set to 0 to maxVolumeLevel before the stored level is restored. The
		// listener is attached first, so restoring a non-zero level already calls it, with
		// fromUser false.
		lockVolumeBar.setMax(maxVolumeLevel);
		lockVolumeBar.setOnSeekBarChangeListener(
				new LockVolumeChangeListener(this));
		lockVolumeBar.setProgress(prefs.getInt("lockSoundVol", 0));

		unlockVolumeBar = (SeekBar)findViewById(R.id.seekBarUnLockVolume);
		unlockVolumeBar.setMax(maxVolumeLevel);
		unlockVolumeBar.setOnSeekBarChangeListener(
				new UnlockVolumeChangeListener(this));
		unlockVolumeBar.setProgress(prefs.getInt("unlockSoundVol", 0));

		titleColorText = ((TextView)findViewById(R.id.textViewNotificationTitleColor));
		descColorText = ((TextView)findViewById(R.id.textViewNotificationDescColor));
		titleColorView = findViewById(R.id.viewNotificationTitleColor);
		descColorView = findViewById(R.id.viewNotificationDescColor);
		titleColorView.setOnClickListener(titleColorListener);
		descColorView.setOnClickListener(descColorListener);

		// Stored colours are ARGB ints, and the title defaults to black.
		titleColorView.setBackgroundColor(prefs.getInt("currentNotificationTitleColor", Color.BLACK));
		descColorView.setBackgroundColor(prefs.getInt("currentNotificationDescColor", 0xff727272));   //gray

		vibrationStrengthBar = (SeekBar)findViewById(R.id.seekBarVibrationStrength);
		// Unlike the volume bars, its listener is attached after the stored value is restored, and
		// its maximum is not set here.
		vibrationStrengthBar.setProgress(prefs.getInt("vibrationStrength", 0));
		vibrationStrengthBar.setOnSeekBarChangeListener(vibrationStrengthListener);

		// isAdminActive is asked about this Main.MyAdmin component further down.
		adminComponent = new ComponentName(this, Main.MyAdmin.class); 
		devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);

		// The notification style option only applies while notifications are on, so it is disabled
		// otherwise, though its checked state is still restored.
		if ( prefs.getBoolean("isAddNotification", false)){
			addNotificationCheck.setChecked(true);
		} else {
			addNotificationCheck.setChecked(false);
			defaultNotiStyleCheck.setEnabled(false);
		}
		defaultNotiStyleCheck.setChecked(prefs.getBoolean("useDefNotiStyle", false));

		// Animation controls depend on delayed lock: with it off, both the style spinner and the
		// random option are disabled. With isDelayLock and isRandomAnim both true, the random
		// option stays enabled but the spinner is disabled.
		if ( prefs.getBoolean("isDelayLock", false)){
			delayLockCheck.setChecked(true);
			animSpinner.setEnabled(true);
			randomAnimCheck.setEnabled(true);
			if ( prefs.getBoolean("isRandomAnim", false)){
				animSpinner.setEnabled(false);
			} 
		} else {
			delayLockCheck.setChecked(false);
			animSpinner.setEnabled(false);
			randomAnimCheck.setEnabled(false);
		}

		playSoundCheck.setChecked(prefs.getBoolean("playSoundAnimStart", false));

		randomAnimCheck.setChecked(prefs.getBoolean("isRandomAnim", false));

		// The vibration sub-options, the start-with-animation check and the strength bar, are
		// disabled while vibration is off.
		if ( prefs.getBoolean("enableVibration", false)){
			vibrationCheck.setChecked(true);
		} else {
			vibrationCheck.setChecked(false);
			vibrateAnimCheck.setEnabled(false);
			vibrationStrengthBar.setEnabled(false);
		}

		vibrateAnimCheck.setChecked(prefs.getBoolean("startVibWithAnim", false));

		// When never stored, the first workaround defaults to on and the second to off.
		relockWorkaroundCheck.setChecked(prefs.getBoolean("useRelockWorkaround", true));
		
		relockWorkaround2Check.setChecked(prefs.getBoolean("useRelockWorkaround2", false));
	
		backToLauncherCheck.setChecked(prefs.getBoolean("backToLauncher", false));

		// Without an active device admin, removeAdminButton is left disabled.
		if (!devicePolicyManager.isAdminActive(adminComponent)) {
			removeAdminButton.setEnabled(false);
		}

		//Hide the notification style settings on ICE CREAM SANDWICH or above
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ){
			defaultNotiStyleCheck.setVisibility(CheckedTextView.GONE);
			titleColorText.setVisibility(TextView.GONE);
			descColorText.setVisibility(TextView.GONE);
			titleColorView.setVisibility(View.GONE);
			descColorView.setVisibility(View.GONE);
		} 
		
		//Hide the relock workaround settings below ICE CREAM SANDWICH MR1
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ){
			// The whole relock_workaround view is hidden below API 15, alongside the enable step
			// above for API 15 and 16.
			findViewById(R.id.relock_workaround).setVisibility(CheckedTextView.GONE);
		}

	}

	
	/**
	 * These listener fields are initialised when the activity is constructed, before onCreate
	 * runs, even though they appear after it, so they are non-null when onCreate assigns them;
	 * each receives this activity.
	 */
	private View.OnClickListener donateListener = new DonateClickListener(this);

	private View.OnClickListener removeAdminListener = new RemoveAdminClickListener(this);

	private View.OnClickListener prevAnimListener = new PrevAnimClickListener(this);

	private View.OnClickListener pageListener = new PageClickListener(this);

	private View.OnClickListener clearDefaultListener = new ClearDefaultClickListener(this);

	private View.OnClickListener addNotificationListener = new AddNotificationClickListener(this);

	private View.OnClickListener delayLockListener = new DelayLockClickListener(this);

	private View.OnClickListener randomAnimListener = new RandomAnimClickListener(this);

	private View.OnClickListener vibrationListener = new VibrationClickListener(this);

	private View.OnClickListener customLockSoundListener = new CustomLockSoundClickListener(this);

	private AdapterView.OnItemSelectedListener lockSoundSelectedListener = new LockSoundItemSelectedListener(this);

	private View.OnClickListener customUnlockSoundListener = new CustomUnlockSoundClickListener(this);

	private AdapterView.OnItemSelectedListener unlockSoundSelectedListener = new UnlockSoundItemSelectedListener(this);

	private View.OnClickListener titleColorListener = new TitleColorClickListener(this);
	private View.OnClickListener descColorListener = new DescColorClickListener(this);

	private SeekBar.OnSeekBarChangeListener vibrationStrengthListener = new VibrationStrengthChangeListener(this);

}

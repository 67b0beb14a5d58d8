/*
 * Runs the in-call screen. onCreate takes the number from AppConfig.dialedNumber, shows the
 * contact's name and photo, starts ProximityService and places the call through
 * AppConfig.sipService. Button handlers toggle speaker, mute, Bluetooth SCO, a DTMF keypad and a
 * volume booster dialog. onSelected shows call-state updates and, on disconnect or termination,
 * calls endCall, which undoes the toggles, restores audio, hangs up and finishes. finish writes
 * one row to master_contacts_log.
 */
package com.selsafen.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bitcom.app.R;
import com.selsafen.db.ChatHelper;
import com.selsafen.ui2.contacts.CallHistoryFragment;
import com.selsafen.ui2.contacts.DialpadFragment;
import com.selsafen.ui2.generic.AppConfig;
import com.selsafen.ui2.callbacks.ResultListener;
import com.selsafen.utils.ContactUtils;
import com.selsafen.utils.ProximityService;
import com.selsafen.audio.AudioModeManager;
import com.selsafen.audio.CallState;

public class CallLandingActivity extends Activity implements ResultListener {
	String sipHost;
	ImageView contactImage;
	TextView callerName, callerNumberView;
	BluetoothAdapter bluetoothAdapter;
	CallLandingActivity activity = null;
	private final BroadcastReceiver statusReceiver = new BluetoothStateReceiver(
			this);

	/**
	 * Each flag mirrors a toggle button's state; endCall reads them to undo whichever are still
	 * on.
	 */
	boolean speakerOn = false, micMuted = false,
			bluetoothOn = false,
			keypadVisible = false;

	public String phoneNumber = "";
	ToneGenerator toneGenerator = null;

	TableLayout keypadLayout;
	EditText dialedNumberField;
	int cursorPosition;

	Dialog settingsDialog = null;

	static SharedPreferences prefs = null;
	Chronometer callTimer;
	/**
	 * Set in onCreate and used by the static showStatusToast as well as by endCall and onSelected,
	 * so they all act on the most recently created screen.
	 */
	public static CallLandingActivity instance;
	ChatHelper contactsDb;
	/**
	 * Guards finish so each screen writes at most one call-log row.
	 */
	boolean callLogged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incall);
		instance = this;
		// The number is taken and cleared, so a later screen cannot pick up the same value.
		phoneNumber = AppConfig.dialedNumber;
		AppConfig.dialedNumber = "";
		// finish does not stop onCreate; the remaining setup still runs, and the later retrying
		// check is what keeps the call from being placed.
		if (AppConfig.retrying) {
			Toast.makeText(instance, AppConfig.lastValue, Toast.LENGTH_SHORT)
					.show();
			instance.finish();
		}
		AppConfig.ringMode = getVolumeControlStream();

		activity = CallLandingActivity.this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		if (bluetoothAdapter != null) {
			bluetoothAdapter.isEnabled();
		}

		AppConfig.loggedIn = true;

		contactsDb = new ChatHelper(this);

		sipHost = PreferenceManager
				.getDefaultSharedPreferences(this)
				.getString(AppConfig.hostKey, "");

		contactImage = (ImageView) findViewById(R.id.contact_image);
		callerName = (TextView) findViewById(R.id.caller_name);
		callerNumberView = (TextView) findViewById(R.id.caller_number);
		callTimer = (Chronometer) findViewById(R.id.call_Timer);

		callerNumberView.setText(phoneNumber);

		keypadLayout = (TableLayout) findViewById(R.id.Num_layout);

		dialedNumberField = (EditText) findViewById(R.id.dailedNumber);

		// Tones play on the DTMF stream at volume 100, the top of ToneGenerator's 0–100 range;
		// onDestroy releases it.
		toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 100);

		if (!AppConfig.retrying) {
			// The text "false" and an empty string both count as no number, so no contact lookup
			// or photo load happens.
			if (!phoneNumber.equals("false") && phoneNumber.length() > 0) {
				String name = ContactUtils.getContactName(getApplicationContext(), phoneNumber);
				callerName.setText(name);
				// Called on the UI thread, runOnUiThread runs the runnable at once rather than
				// queueing it.
				runOnUiThread(new LoadContactPhotoRunnable(this, phoneNumber));
			}

			Context context = CallLandingActivity.instance
					.getApplicationContext();
			// Started with the call; endCall or onDestroy stops it.
			context.startService(new Intent(context, ProximityService.class));

			String number = phoneNumber;
			AppConfig.sipService.makeCall(number, MainActivity.appContext);

		}

	}


	public void onBluetooth(View view) {

		ImageButton bluetoothButton = (ImageButton) findViewById(R.id.call_bluetooth);

		// Switching works only while A2DP or SCO already reports on; otherwise a toast is shown on
		// MainActivity.instance.
		if (AppConfig.audioManager.isBluetoothA2dpOn()
				|| AppConfig.audioManager.isBluetoothScoOn()) {
			// Any exception from the SCO calls is swallowed; if it is thrown before the flag
			// changes, bluetoothOn and the icon stay as they were.
			try {
				if (!bluetoothOn) {
					AppConfig.audioManager.setBluetoothScoOn(true);
					AppConfig.audioManager.startBluetoothSco();
					bluetoothOn = true;
					bluetoothButton.setImageResource(R.drawable.ic_bluetooth_on);
				} else {
					AppConfig.audioManager.setBluetoothScoOn(false);
					AppConfig.audioManager.stopBluetoothSco();
					bluetoothOn = false;
					bluetoothButton.setImageResource(R.drawable.ic_bluetooth);
				}
			} catch (Exception ex) {
			}
		} else {
			Toast.makeText(MainActivity.instance, "Bluetooth Headset Not Connected",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Ignores null or blank text. Otherwise it shows a short toast at the top, 85 pixels down, and
	 * copies the text into the call_status view of instance.
	 */
	private static void showStatusToast(String text) {

		if (text == null || text.trim().equals(""))
			return;

		Toast connectToast = Toast.makeText(instance, text, Toast.LENGTH_SHORT);
		connectToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 85);
		connectToast.show();
		TextView onScreen;
		onScreen = (TextView) instance.findViewById(R.id.call_status);
		onScreen.setText(text);
	}

	public void onCallEnd(View view) {
		callLogged = false;
		endCall();
	}

	/**
	 * Undoes speaker, mute and Bluetooth before hanging up, then finishes instance, which writes
	 * the call-log row through finish.
	 */
	private void endCall() {
		AppConfig.loggedIn = false;

		// Turn off the proximity sensor when we close the activity
		Context context = CallLandingActivity.instance
				.getApplicationContext();
		context.stopService(new Intent(context, ProximityService.class));

		// disable volume booster
		if (settingsDialog != null)
			settingsDialog.dismiss();

		if (speakerOn) {
			speakerOn = false;
			AppConfig.audioManager.setSpeakerphoneOn(false);
		}

		if (micMuted) {
			micMuted = false;
			AppConfig.sipService.unMute();
		}

		if (bluetoothOn) {
			bluetoothOn = false;
			AppConfig.audioManager.setBluetoothScoOn(false);
			AppConfig.audioManager.stopBluetoothSco();
		}

		// Audio is restored and the call hung up only while isActiveCall reports non-zero.
		// restoreAudioState needs AudioModeManager.saveAudioState to have run before, because only
		// that assigns the manager it uses.
		if (AppConfig.sipService.isActiveCall() != 0) {
			AudioModeManager.restoreAudioState();
			AppConfig.sipService.hangup();
		}

		instance.finish();

	}

	/**
	 * Muting goes through sipService rather than AudioManager; endCall unmutes if the flag is
	 * still set.
	 */
	public void onCallmute(View view) {

		ImageButton muteButton = (ImageButton) findViewById(R.id.call_mute);
		if (!micMuted) {
			micMuted = true;
			AppConfig.sipService.mute();
			muteButton.setImageResource(R.drawable.ic_mic_disable);
		} else {
			micMuted = false;
			AppConfig.sipService.unMute();
			muteButton.setImageResource(R.drawable.ic_mic);
		}

	}

	public void onCallLoud(View view) {

		ImageButton loudButton = (ImageButton) findViewById(R.id.call_loud);

		// ADJUST_SAME with FLAG_SHOW_UI shows the volume panel without changing the level.
		AppConfig.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);

		if (!speakerOn) {
			speakerOn = true;
			AppConfig.audioManager.setSpeakerphoneOn(true);
			loudButton.setImageResource(R.drawable.ic_speaker);
		} else {
			speakerOn = false;
			AppConfig.audioManager.setSpeakerphoneOn(false);
			loudButton.setImageResource(R.drawable.ic_speaker_normal);
		}

	}

	/**
	 * Stops ProximityService again so it ends even when endCall never ran. loadBalance and refresh
	 * are called on new fragment instances, and any exception there is swallowed so destruction
	 * still completes.
	 */
	@Override
	protected void onDestroy() {
		AppConfig.loggedIn = false;
		stopService(new Intent(this, ProximityService.class));
		toneGenerator.release();
		try {
			DialpadFragment dialpad = new DialpadFragment();
			dialpad.loadBalance();
			CallHistoryFragment callLog = new CallHistoryFragment();
			callLog.refresh();
		} catch (Exception ex) {
		}
		super.onDestroy();
	}

	public void onKeyPad(View view) {
		ImageButton keypadButton = (ImageButton) findViewById(R.id.call_keypad);

		if (!keypadVisible) {
			keypadLayout.setVisibility(view.VISIBLE);
			// slide the keypad up into view
			TranslateAnimation animate = new TranslateAnimation(0, 0,
					keypadLayout.getHeight(), 0);
			animate.setDuration(500);

			keypadLayout.startAnimation(animate);
			keypadVisible = true;
			keypadButton.setImageResource(R.drawable.ic_keypad_on);

		} else {
			// slide the keypad down out of view
			TranslateAnimation animate = new TranslateAnimation(0, 0, 0,
					keypadLayout.getHeight());
			animate.setDuration(500);

			keypadLayout.startAnimation(animate);
			keypadLayout.setVisibility(view.INVISIBLE);
			keypadVisible = false;
			keypadButton.setImageResource(R.drawable.ic_keypad);
		}

	}

	/**
	 * Hides the keypad the same way as the second branch of onKeyPad, but unconditionally, even
	 * when it is already hidden.
	 */
	public void onHideKeyPad(View view) {
		ImageButton keypadButton = (ImageButton) findViewById(R.id.call_keypad);

		// slide the keypad down out of view
		TranslateAnimation animate = new TranslateAnimation(0, 0, 0,
				keypadLayout.getHeight());
		animate.setDuration(500);

		keypadLayout.startAnimation(animate);
		keypadLayout.setVisibility(view.INVISIBLE);
		keypadVisible = false;
		keypadButton.setImageResource(R.drawable.ic_keypad);
	}

	public void onSettingsPad(View view) {
		// A new dialog is built on each call; the field keeps the latest so endCall can dismiss
		// it.
		settingsDialog = new Dialog(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.volume_booster_dialog,
				(ViewGroup) findViewById(R.id.vol_booster_layout));

		settingsDialog.setTitle("Volume Booster");
		settingsDialog.setContentView(layout);

		CheckBox boostCheckBox = (CheckBox) settingsDialog
				.findViewById(R.id.checkbox_MicBooster);

		CheckBox spkBoostCheckBox = (CheckBox) settingsDialog
				.findViewById(R.id.checkbox_SpkBooster);

		SeekBar volBar = (SeekBar) settingsDialog
				.findViewById(R.id.seek_volume);

		SeekBar spkVolBar = (SeekBar) settingsDialog
				.findViewById(R.id.seek_spk_volume);

		// Volumes are stored as strings defaulting to "100"; a stored value that is not an integer
		// makes parseInt throw.
		volBar.setProgress(Integer.parseInt(prefs.getString(
				AppConfig.micVolumeKey, "100")));

		spkVolBar.setProgress(Integer.parseInt(prefs.getString(
				AppConfig.spkVolumeKey, "100")));

		if (AppConfig.debugEnabled)
			Log.e("spk volume progress",
					"===> " + prefs.getBoolean(AppConfig.volBoosterKey, false));

		// Each booster shows as on only when its checkbox was ticked in this process and its saved
		// flag is on.
		if (AppConfig.micBoosterOn
				&& prefs.getBoolean(AppConfig.volBoosterKey, false)) {

			volBar.setEnabled(true);
			boostCheckBox.setChecked(true);

		} else {

			volBar.setEnabled(false);
			boostCheckBox.setChecked(false);

		}

		if (AppConfig.speakerBoosterOn
				&& prefs.getBoolean(AppConfig.spkBoosterKey, false)) {
			spkBoostCheckBox.setChecked(true);
			spkVolBar.setEnabled(true);
		} else {
			spkBoostCheckBox.setChecked(false);
			spkVolBar.setEnabled(false);
		}

		boostCheckBox.setOnClickListener(new CallVolumeCheckListener(
				CallLandingActivity.this, boostCheckBox));
		spkBoostCheckBox
				.setOnClickListener(new SpeakerVolumeCheckListener(
						CallLandingActivity.this, spkBoostCheckBox));

		volBar.setOnSeekBarChangeListener(new MicVolumeSeekListener(
				CallLandingActivity.this));

		spkVolBar.setOnSeekBarChangeListener(new SpeakerVolumeSeekListener(
				CallLandingActivity.this));

		settingsDialog.show();

	}

	/**
	 * Input stops once the field holds 40 characters. The flash fades from full to zero alpha in
	 * 100 ms and, with one reverse repeat, back again, 200 ms in all.
	 */
	public void numberOnClick(View view) {

		if (dialedNumberField.getText().toString().length() < 40) {

			int id = view.getId();

			AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
			fade.setDuration(100);
			fade.setInterpolator(new LinearInterpolator());
			fade.setBackgroundColor(getResources().getColor(android.R.color.white));
			fade.setRepeatCount(1);
			fade.setRepeatMode(Animation.REVERSE);
			view.startAnimation(fade);

			switch (id) {
			case R.id.num_one:
				appendDigit("1");
				break;
			case R.id.num_two:
				appendDigit("2");
				break;
			case R.id.num_three:
				appendDigit("3");
				break;
			case R.id.num_four:
				appendDigit("4");
				break;
			case R.id.num_five:
				appendDigit("5");
				break;
			case R.id.num_six:
				appendDigit("6");
				break;
			case R.id.num_seven:
				appendDigit("7");
				break;
			case R.id.num_eight:
				appendDigit("8");
				break;
			case R.id.num_nine:
				appendDigit("9");
				break;
			case R.id.num_star:
				appendDigit("*");
				break;
			case R.id.num_zero:
				appendDigit("0");
				break;
			case R.id.num_hash:
				appendDigit("#");
				break;
			}
		}

	}

	/**
	 * Plays the key's tone for 100 ms, then inserts the key at the cursor and moves the cursor
	 * past it.
	 */
	private void appendDigit(String digit) {

		String prevText = dialedNumberField.getText().toString();
		cursorPosition = dialedNumberField.getSelectionStart();

		if (digit.equals("#")) {
			toneGenerator.startTone(ToneGenerator.TONE_DTMF_P, 100);
		} else if (digit.equals("*")) {
			toneGenerator.startTone(ToneGenerator.TONE_DTMF_S, 100);
		} else if (digit.equals("+")) {
		} else {
			// Relies on ToneGenerator.TONE_DTMF_0 to TONE_DTMF_9 having the values 0 to 9, so "7"
			// plays TONE_DTMF_7; "+" plays no tone.
			toneGenerator.startTone(Integer.parseInt(digit), 100);
		}

		// Inserts at the cursor: "123" with cursor 1 plus "5" gives "1523" with cursor 2.
		String newText = prevText.substring(0, cursorPosition) + digit
				+ prevText.substring(cursorPosition, prevText.length());
		cursorPosition++;

		dialedNumberField.setText(newText);
		dialedNumberField.setSelection(cursorPosition);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While isActiveCall returns 1, Back and Home never reach super, so the default Back
		// handling that closes the screen is skipped.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (AppConfig.sipService.isActiveCall() == 1))
			return false;
		else if ((keyCode == KeyEvent.KEYCODE_HOME)
				&& (AppConfig.sipService.isActiveCall() == 1))
			return false;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSelected(int callState, String data) {
		Log.e("callStatus==>", "------------>" + data + " <====>  " + callState);

		if ((callState) == CallState.connecting - 1) {
			showStatusToast("connecting...");

		} else if ((callState) == CallState.connected - 1) {
			showStatusToast("connected");
			// The chronometer is looked up again on instance, and ChronometerStartTask runs on
			// instance's UI thread, so the live screen's timer is the one used.
			callTimer = (Chronometer) CallLandingActivity.instance
					.findViewById(R.id.call_Timer);
			CallLandingActivity.instance.runOnUiThread(new ChronometerStartTask(this));
		} else if ((callState) == CallState.disconnected - 1) {
			showStatusToast("Call Cleared");
			// Disconnected and terminated both end the call; if both arrive, the callLogged guard
			// in finish keeps the second pass from writing another row.
			endCall();
		} else if ((callState) == CallState.terminated - 1) {
			showStatusToast("Call Cleared");
			endCall();
		} else {
			// Any other state shows the raw data text, unless it is null or blank.
			showStatusToast(data);
			Log.e("data else ==>", "------------>" + data + " <====>  " + callState);
		}
	}

	/**
	 * Writes one row to master_contacts_log before closing: contact_id is the number, flag "1",
	 * noOfTimes 1, spokeTime the chronometer text such as "01:23", and lastCalledTime the current
	 * time in milliseconds.
	 */
	@Override
	public void finish() {
		try {

			if (!callLogged) {

				// Set before the write, so a failed write still counts as logged. Exceptions are
				// swallowed, so super.finish still runs. When finish is reached from the retrying
				// branch of onCreate, callTimer is still null, the write throws and no row is
				// stored.
				callLogged = true;

				String name = ContactUtils.getContactName(getApplicationContext(), phoneNumber);
				String spokeTime = callTimer.getText().toString();
				ContentValues values = new ContentValues();
				values.put("contact_id", phoneNumber);
				values.put("flag", "1");
				values.put("noOfTimes", Integer.valueOf(1));
				values.put("contactName", name);
				values.put("spokeTime", spokeTime);
				values.put("lastCalledTime", Long.valueOf(System.currentTimeMillis()));
				contactsDb.open();
				contactsDb.insert("master_contacts_log", values);
				contactsDb.database.close();
			}

		} catch (Exception ex) {

		}
		super.finish();
	}
}

/*
 * Keeps the device audio mode, ringer mode and speakerphone state in static fields so they can be
 * put back after a call, and switches the mode to in-communication for a call. saveAudioState must
 * run first, because only it assigns the audioManager that restoreAudioState uses.
 */
package com.selsafen.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Build;
import android.util.Log;

import com.selsafen.ui2.MainActivity;
import com.selsafen.ui2.generic.AppConfig;

public final class AudioModeManager {

	static AudioManager audioManager;
	static ToneGenerator toneGenerator = null;
	static int savedAudioMode;
	static int savedRingerMode;
	static boolean savedSpeakerphoneOn;
	MediaPlayer mediaPlayer = null;

	public static void saveAudioState() {
		audioManager = (AudioManager) MainActivity.appContext
				.getSystemService(Context.AUDIO_SERVICE);
		savedAudioMode = audioManager.getMode();
		savedRingerMode = audioManager.getRingerMode();
		savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
		if (AppConfig.debugEnabled)
			Log.i("AudioMode backup", savedAudioMode
					+ "-" + savedRingerMode + "-" + savedSpeakerphoneOn);
	}

	/**
	 * Always leaves the speakerphone off, whatever was saved, then puts back the saved audio mode
	 * and ringer mode, so the log always shows false for the speaker.
	 */
	public static void restoreAudioState() {
		if (savedSpeakerphoneOn) {
			savedSpeakerphoneOn = false;
		}
		audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
		audioManager.setMode(savedAudioMode);
		audioManager.setRingerMode(savedRingerMode);
		if (AppConfig.debugEnabled)
			Log.i("AudioMode Restore now", savedAudioMode
					+ "-" + savedRingerMode + "-" + savedSpeakerphoneOn);
	}

	public static void enterInCallMode() {
		AudioManager audioManager = (AudioManager) MainActivity.appContext
				.getSystemService(Context.AUDIO_SERVICE);

		isSamsungDevice();
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
	}

	/**
	 * Matches "samsung" anywhere in the lowercased manufacturer name, and returns false if reading
	 * it throws.
	 */
	private static boolean isSamsungDevice() {
		try {
			if (Build.MANUFACTURER.toLowerCase()
					.indexOf("samsung") != -1) {
				return true;
			}
		} catch (Exception ex) {
		}
		return false;
	}
}

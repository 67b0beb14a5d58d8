/*
 * Starts the activity's call timer from zero by setting its base to the current elapsed-realtime
 * clock and then starting it.
 */
package com.selsafen.ui2;

import android.os.SystemClock;
import android.util.Log;

import com.selsafen.ui2.generic.AppConfig;

final class ChronometerStartTask implements Runnable {
	final CallLandingActivity activity;

	ChronometerStartTask(CallLandingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.callTimer.setBase(SystemClock.elapsedRealtime());
			activity.callTimer.start();
		} catch (Exception e) {
			// Failures are swallowed and logged only when AppConfig.debugEnabled is set.
			if(AppConfig.debugEnabled){
	    	Log.e("chronometer exception", e.getMessage());
	    	}
		}
	}
}

/*
 * Handles binding StartActivity to the SIP engine service. On connect it stores the service in
 * AppConfig.sipService and calls init_lib once, while AppConfig.libraryStarted is still false. If
 * auto-login is on and a user name is stored, it then calls finishLogin.
 */
package com.selsafen.ui2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.fenvovan.service.SipEngineService;
import com.selsafen.ui2.generic.AppConfig;

final class SipServiceConnection implements ServiceConnection {
	final StartActivity activity;

	SipServiceConnection(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {

	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		// The cast to LocalBinder only works when the service runs in this process.
		AppConfig.sipService = ((SipEngineService.LocalBinder) service).getService();
		if (AppConfig.debugEnabled)
			Log.e("onservice connected", "onservice connected");
		try {
			// libraryStarted guards the one-time init_lib call, so later connections skip it.
			if (!AppConfig.libraryStarted) {
				AppConfig.sipService.init_lib();
				AppConfig.libraryStarted = true;
			}
			// A null, empty or all-blank user name skips auto-login.
			if (activity.autoLogin
					&& StartActivity.userName != null
					&& !StartActivity.userName.trim().equals("")) {
				try {

					// finishLogin errors are caught here, so they cannot reach the outer catch
					// blocks.
					activity.finishLogin();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (UnsatisfiedLinkError e) {
			if (AppConfig.debugEnabled)
				Log.e("UnsatisfiedLinkError", e.getMessage());
		} catch (Exception e) {

		}

	}
}

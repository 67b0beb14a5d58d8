/*
 * Receives Bluetooth ACL connect and disconnect broadcasts for a CallLandingActivity and only logs
 * each one when AppConfig.debugEnabled is set; no state is changed.
 */
package com.selsafen.ui2;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selsafen.ui2.generic.AppConfig;

final class BluetoothStateReceiver extends BroadcastReceiver {

    final CallLandingActivity activity;


    BluetoothStateReceiver(CallLandingActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onReceive(Context context, Intent intent) {

        final String action = intent.getAction();
        // Any other action matches neither branch and is ignored, and with the debug flag off
        // neither branch writes anything.
        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            if (AppConfig.debugEnabled)
                Log.e("Broadcast bluetooth", "connected.................");

        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            if (AppConfig.debugEnabled)
                Log.e("Broadcast bluetooth", "disconnected.................");
        }

    }

}

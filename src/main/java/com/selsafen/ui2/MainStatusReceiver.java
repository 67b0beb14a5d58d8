/*
 * Turns registration and call status broadcasts into MainActivity updates. Each intent carries a
 * source in "from" ("REG" or "CALL"), a statusCode, a callStatus and a data text. The switch on
 * the code either shows a status line through callController or hands the code to
 * MainActivity.handleStatusCode. After the switch, a REG 200 with no active call marks the app as
 * registered, and each CALL broadcast is forwarded to callScreen while logged in.
 */
package com.selsafen.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selsafen.ui2.generic.AppConfig;

final class MainStatusReceiver extends BroadcastReceiver {

    final MainActivity activity;


    MainStatusReceiver(MainActivity activity) {
        this.activity = activity;
    }


    // Handles registration and call status broadcasts
    @Override
    public final void onReceive(Context context, Intent intent) {

        if (AppConfig.debugEnabled)
            Log.e("main BroadcastReceiver", "----------->" + intent.getStringExtra("from"));

        // Intents without a from extra are ignored completely.
        if (intent.getStringExtra("from") != null) {

            // Missing extras default to -1; a statusCode of -1 matches no case and falls to the
            // default branch, which shows the data text.
            int callState = intent.getIntExtra("callStatus", -1);
            int code = intent.getIntExtra("statusCode", -1);
            String data = intent.getStringExtra("data");
            String from = intent.getStringExtra("from");

            Log.e("main BroadcastReceiver", from + "------->" + code + "--------->" + callState + "------>" + data);

            switch (code) {

                // Code 200 prints "call cleared" only for CALL; a REG 200 is handled after the
                // switch.
                case 200:
                    if (from != null) {
                        if (from.equals("CALL"))
                            activity.callController.showStatus("call cleared");
                        else
                            break;
                    }
                    break;

                // Codes 403, 522, 500 and 2006 reach handleStatusCode only from REG, while 408,
                // 520 and 521 are passed on whatever the source.
                case 403:
                    if (from != null && from.equals("REG")) {
                        MainActivity.handleStatusCode(activity, 403);
                    }
                    break;

                case 408:

                    MainActivity.handleStatusCode(activity, 408);

                    break;
                case 520:

                    MainActivity.handleStatusCode(activity, 520);

                    break;
                case 521:

                    MainActivity.handleStatusCode(activity, 521);

                    break;
                case 522:

                    if (from != null && from.equals("REG")) {
                        MainActivity.handleStatusCode(activity, 522);
                    }
                    break;

                case 500:

                    if (from != null && from.equals("REG")) {
                        MainActivity.handleStatusCode(activity, 500);
                    }
                    break;

                // Code 480 shows "Unavailable" only for CALL, while 487 and 2004 show
                // "Disconnected" for any source.
                case 480:
                    if (from != null) {
                        if (from.equals("CALL"))
                            activity.callController.showStatus("Unavailable");
                        else
                            break;
                    }
                    break;

                case 487:
                    activity.callController.showStatus("Disconnected");
                    break;

                case 2004:
                    activity.callController.showStatus("Disconnected");
                    break;

                case 2006:

                    if (from != null && from.equals("REG")) {
                        MainActivity.handleStatusCode(activity, 2006);
                    }
                    break;

                // Any code not listed, for example 183, shows the raw data text as the status.
                default:
                    activity.callController.showStatus(data);
                    break;
            }

            // "Registered" and the cleared retrying flag are applied only when isActiveCall()
            // returns 0, so a REG 200 that arrives during a call leaves the call's status line
            // alone.
            if (AppConfig.sipService.isActiveCall() == 0)

                if (from != null && from.equals("REG") && code == 200) {

                    AppConfig.retrying = false;
                    activity.callController.showStatus("Registered");
                }

            // callScreen gets the callState and data of every CALL broadcast, including ones
            // already shown by the switch, but only while AppConfig.loggedIn is true.
            if (from != null && from.equals("CALL"))
                if (AppConfig.loggedIn)
                    activity.callScreen.onSelected(callState, data);
        }
    }

}

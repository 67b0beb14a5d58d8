/*
 * Turns an SMS-received broadcast into an SmsMessage and hands it to
 * ValidationActivity.handleOtpMessage.
 */
package com.selsafen.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

final class ValidationSmsReceiver extends BroadcastReceiver {

    final ValidationActivity activity;


    ValidationSmsReceiver(ValidationActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        Object[] pdus = (Object[]) bundle.get("pdus");
        // Only the first PDU in the intent's pdus array is decoded.
        SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[0]);
        activity.handleOtpMessage(smsMessage);
    }

}

/* Stand-in for Google Play services (the push-message listener service); no Play services here: a message arrives as an intent whose
   "from" extra names the topic and whose extras are the data. */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class a extends Service {
    /** A message from the topic or sender from. */
    public abstract void a(String from, Bundle data);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null)
            a(intent.getStringExtra("from"), intent.getExtras());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/* Stand-in for Google Play services (the token-refresh service); no Play services here: a start means the token changed. */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class b extends Service {
    /** The token changed. */
    public void b() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        b();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

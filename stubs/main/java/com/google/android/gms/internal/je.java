/* Stand-in for Google Play services (the API client); no Play services here, so it connects to nothing. */
package com.google.android.gms.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.h;

import java.util.Map;
import java.util.Set;

public class je extends h {
    public boolean connected;

    public je(Context context, Looper looper, Set scopes, Object g, Object h, Map apis, Object i, Object j, int clientId) {
    }

    public void c() {
        connected = true;
    }

    public void d() {
        connected = false;
    }
}

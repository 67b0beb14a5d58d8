/* Stand-in for Google Play services (the API client builder); no Play services here. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.je;
import com.google.android.gms.internal.ju;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class i {
    /** Scopes asked for. */
    public final Set a = new HashSet();
    public final Context b_3;
    /** The APIs added, with their options. */
    public final Map c = new HashMap();
    /** The activity that manages the client; none. */
    public Object d;
    /** The client id for auto-management; negative for none. */
    public int e = -1;
    public final Looper f;
    public Object g, h, i, j;

    public i(Context context) {
        b_3 = context;
        f = context.getMainLooper();
    }

    /** The scopes asked for, as a copy. */
    public Set a() {
        return new HashSet(a);
    }

    /** Hands the client to the managing fragment, which connects it. */
    public void a(ju lifecycleFragment, je client) {
        client.c();
    }
}

/* Stand-in for Google Play services (the app-indexing API); no Play services here: it keeps the view in progress. */
package com.google.android.gms.a;

import com.google.android.gms.common.api.h;

public class b {
    public a current;

    /** The view starts. */
    public void a(h client, a action) {
        current = action;
    }

    /** The view ends. */
    public void b(h client, a action) {
        current = null;
    }
}

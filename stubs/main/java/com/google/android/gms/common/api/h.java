/* Stand-in for Google Play services (the API client); no Play services here. */
package com.google.android.gms.common.api;

public abstract class h {
    /** Connects. */
    public abstract void c();

    /** Disconnects. */
    public abstract void d();
}

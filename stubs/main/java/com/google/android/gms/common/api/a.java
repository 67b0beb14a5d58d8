/* Stand-in for Google Play services (an API a client can be built with); no Play services here. */
package com.google.android.gms.common.api;

public class a {
    /** The API's options; this one takes none. */
    public Object a() {
        return null;
    }
}

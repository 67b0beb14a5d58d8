/* Stand-in for Google Play services (app indexing). */
package com.google.android.gms.a;

public final class c {
    public static final com.google.android.gms.common.api.a a = new com.google.android.gms.common.api.a();
    public static final b c = new b();
}

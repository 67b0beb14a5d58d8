/* Stand-in for Google Play services (an object wrapper handed across a binder). */
package com.google.android.gms.b;

public interface a extends android.os.IInterface {
}

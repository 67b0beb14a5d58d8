/* Stand-in for Google Play services (a sign-in failure). */
package com.google.android.gms.auth;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}

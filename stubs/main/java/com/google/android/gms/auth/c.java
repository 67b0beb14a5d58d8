/* Stand-in for Google Play services (sign-in needs Play services to be installed or updated). */
package com.google.android.gms.auth;

import android.content.Intent;

public class c extends d {
    public c(String message, Intent intent) {
        super(message, intent);
    }
}

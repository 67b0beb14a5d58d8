/* Stand-in for Google Play services (a sign-in failure the user can mend through the intent a). */
package com.google.android.gms.auth;

import android.content.Intent;

public class d extends a_2 {
    public final Intent a;

    public d(String message, Intent intent) {
        super(message);
        a = intent;
    }
}

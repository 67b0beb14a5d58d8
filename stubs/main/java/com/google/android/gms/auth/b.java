/* Stand-in for Google Play services (sign-in tokens); no Google account can be signed in here, so no token is ever given. */
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class b {
    /** The account's token for the scope; none here. */
    public static String a(Context context, String account, String scope) throws IOException, a_2 {
        return null;
    }

    /** Forgets a token. */
    public static void a(Context context, String token) {
    }
}

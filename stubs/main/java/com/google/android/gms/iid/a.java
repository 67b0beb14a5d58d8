/* Stand-in for Google Play services (the instance id); no Play services here: the token is made on this device, once. */
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class a {
    private static final a instance = new a();
    private final String token = UUID.randomUUID().toString();

    public static a b(Context context) {
        return instance;
    }

    /** The token for a sender and scope. */
    public String a(String sender, String scope, Bundle extras) throws IOException {
        return token;
    }
}

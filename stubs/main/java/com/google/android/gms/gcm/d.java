/* Stand-in for Google Play services (topic subscriptions); no Play services here: it keeps the subscriptions made. */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

public class d {
    private static final d instance = new d();
    public final Set<String> topics = new LinkedHashSet<String>();

    public static d a(Context context) {
        return instance;
    }

    /** Subscribes the token to a topic. */
    public void a(String token, String topic) throws IOException {
        if (token == null || !topic.startsWith("/topics/"))
            throw new IOException("Invalid topic " + topic);
        topics.add(topic);
    }
}

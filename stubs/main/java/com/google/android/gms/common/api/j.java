/* Stand-in for Google Play services (the posted hand-over of a client to its managing fragment); no Play services here. */
package com.google.android.gms.common.api;

import com.google.android.gms.internal.je;
import com.google.android.gms.internal.ju;

public class j implements Runnable {
    final i builder;
    final je client;

    public j(i builder, je client) {
        this.builder = builder;
        this.client = client;
    }

    public void run() {
        builder.a(ju.a(builder.d), client);
    }
}

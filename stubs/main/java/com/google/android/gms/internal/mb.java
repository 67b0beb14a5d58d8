/* Stand-in for a part of the protobuf-nano runtime that Google Play services ships under this short name; it hands on to com.google.protobuf.nano. */
package com.google.android.gms.internal;

import java.io.IOException;

/** The output buffer has no room left. */
public class mb extends IOException {
    public mb(IOException cause) {
        super(cause.getMessage(), cause);
    }
}

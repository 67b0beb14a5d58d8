/* Stand-in for Google Play services (an app-indexing action). */
package com.google.android.gms.a;

import android.net.Uri;

public class a {
    public final String type, title;
    public final Uri webUrl, appUri;

    a(String type, String title, Uri webUrl, Uri appUri) {
        this.type = type;
        this.title = title;
        this.webUrl = webUrl;
        this.appUri = appUri;
    }

    public static a a(String type, String title, Uri webUrl, Uri appUri) {
        return new a(type, title, webUrl, appUri);
    }
}

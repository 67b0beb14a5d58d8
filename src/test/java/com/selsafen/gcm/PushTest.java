/*
 * Robolectric tests of the push services, using AppFlow's app and server: topic messages handed to
 * OMSGcmListenerService, and the token refresh that starts GcmRegistrationIntentService. push runs
 * one message through the listener and returns the first notification's text, or null when none
 * was posted.
 */
package com.selsafen.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.d;
import com.selsafen.ui2.AppFlow;
import com.selsafen.ui2.generic.AppConfig;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppFlow {

    private String push(String topic, String message) {
        NotificationManager manager = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Cleared first so that a notification from an earlier push can't be mistaken for this
        // one's.
        manager.cancelAll();
        Robolectric.buildService(OMSGcmListenerService.class, new Intent()
                .putExtra("from", topic).putExtra("gcm.notification.message", message)).create().startCommand(0, 1);
        return shadowOf(manager).size() == 0 ? null
                : shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString();
    }

    @Test
    public void urlAndVersionTopicsFollowTheirRules() {
        assertEquals("Settings Modified", push("/topics/android_url", "http://127.0.0.1/settings"));
        assertEquals("http://127.0.0.1/settings", PreferenceManager.getDefaultSharedPreferences(app).getString(OMSGcmListenerService.urlKey, null));
        // A message that isn't a URL posts nothing.
        assertEquals(null, push("/topics/android_url", "not a url"));
        assertEquals("ini new updates available", push("/topics/android_version_code", "5"));
        assertEquals(null, push("/topics/android_version_code", "2"));
        // Only a numeric version code is acted on, and 2 posts no notice while 5 does.
        assertEquals(null, push("/topics/android_version_code", "v9"));
        // A URL on the global topic posts no notice.
        assertEquals(null, push("/topics/global", "http://127.0.0.1/other"));
    }

    @Test
    public void refreshedTokenIsSavedUploadedAndSubscribed() throws Exception {
        Robolectric.buildService(InstanceIDListenerService.class).create().startCommand(0, 1);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(GcmRegistrationIntentService.class.getName(), start.getComponent().getClassName());
        GcmRegistrationIntentService service = Robolectric.buildService(GcmRegistrationIntentService.class, start).create().get();
        service.onHandleIntent(start);
        // Handled twice; the one-entry assert below shows the repeat adds no second token on the
        // server.
        service.onHandleIntent(start);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        String token = prefs.getString(AppConfig.regidKey, null);
        assertEquals("svc-1", prefs.getString(AppConfig.serviceIdKey, null));
        assertEquals(1, server.tokens.size());
        assertEquals(token, server.tokens.get("svc-1"));
        assertTrue(prefs.getBoolean("sentTokenToServer", false));
        // The three topics must be subscribed in exactly this order.
        assertEquals(Arrays.asList("/topics/global", "/topics/android_url", "/topics/android_version_code"),
                Arrays.asList(d.a(app).topics.toArray()));
    }
}

/*
 * Robolectric checks of SipEngineService and AppConfig: the ranges of the random string and random
 * number, that a status-change broadcast still carries the status of the earlier server response,
 * and how loadProfile fills in defaults and handles a bad port. The broadcast test registers a
 * receiver that keeps only the last intent it saw.
 */
package com.fenvovan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.selsafen.profile.UserProfile;
import com.selsafen.ui2.generic.AppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SipEngineServiceTest {

    @Test
    public void randomDigitsAndNumbersStayInRange() {
        // Zero and negative lengths both give an empty string rather than an error.
        assertEquals("", SipEngineService.generateRandomString(0));
        assertEquals("", SipEngineService.generateRandomString(-3));
        // With 200 characters, each one must belong to the allowed digit class.
        assertTrue(SipEngineService.generateRandomString(200).matches("[5796824]{200}"));
        SipEngineService service = new SipEngineService();
        // 500 draws give many chances to catch a value outside 0 to 99.
        for (int i = 0; i < 500; i++) {
            int n = service.getRandomNumber();
            assertTrue(n >= 0 && n < 100);
        }
    }

    @Test
    public void broadcastsCarryFetchAndStatusFieldsOnOneIntent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent[] got = new Intent[1];
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                got[0] = intent;
            }
        }, new IntentFilter(AppConfig.broadcastAction));
        SipEngineService service = Robolectric.buildService(SipEngineService.class).create().get();

        service.getUdpResponse(200, " out:1 ", "sip:2", "bal", "head", "foot", "dp");
        // Broadcasts reach receivers through the main looper, so the looper is run until idle
        // before got[0] is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        JSONObject json = new JSONObject(got[0].getStringExtra("udpresponse"));
        // The outbound value arrives padded with spaces and is expected back trimmed; bal and dp
        // aren't checked.
        assertEquals("out:1", json.getString("outBound"));
        assertEquals("sip:2", json.getString("sip"));
        assertEquals("head", json.getString("header"));
        assertEquals("foot", json.getString("footer"));

        service.statusChange(1, 202, "Connected", "CALL");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(202, got[0].getIntExtra("statusCode", -1));
        assertEquals("CALL", got[0].getStringExtra("from"));
        // udpstatus 200 comes from the earlier getUdpResponse call, so the service must keep it
        // and add it to later status broadcasts.
        assertEquals(200, got[0].getIntExtra("udpstatus", -1));
    }

    @Test
    public void profileDefaultsPortsAndStatusTable() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString(AppConfig.userNameKey, "u").putString(AppConfig.hostKey, "h").commit();
        UserProfile profile = AppConfig.loadProfile(RuntimeEnvironment.getApplication());
        assertEquals(5060, profile.port);
        assertEquals(345, profile.outboundPort);
        // loadProfile also writes the default outbound port back into preferences, as a string.
        assertEquals("345", prefs.getString(AppConfig.outboundPortKey, null));
        assertTrue(profile.enabled);

        prefs.edit().putString(AppConfig.portKey, "x").commit();
        profile = AppConfig.loadProfile(RuntimeEnvironment.getApplication());
        assertEquals("h", profile.host);
        // A port that isn't a number reads as 0 and leaves the profile disabled, while host is
        // still filled in.
        assertEquals(0, profile.port);
        assertEquals(false, profile.enabled);

        assertEquals("Call Disconnected", AppConfig.statusText(487));
        assertEquals("Timeout", AppConfig.statusText(2006));
        // Codes with no entry give null, not a generic text.
        assertNull(AppConfig.statusText(999));
    }
}

/*
 * Drives a signed-in app through calls placed against the operator server and the engine shadow,
 * checking what the in-call screen shows and controls, what happens when a call is abandoned while
 * trying, and what the call log then holds. Every test begins with signInToMain, so registration
 * has already been answered before anything is dialled. Engine answers reach the screens only
 * while waitFor runs the main looper and the engine threads, so each check on call state waits for
 * its condition instead of reading it at once.
 */
package com.selsafen.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.bitcom.app.R;
import com.bitcom.stubs.ShadowFenvovanUAJNI;
import com.selsafen.ui2.generic.AppConfig;
import com.selsafen.utils.ProximityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The in-call screen, the call log it writes and the history page that shows it. */
@RunWith(RobolectricTestRunner.class)
public class CallTest extends AppFlow {

    /**
     * Types the number, presses dial and runs the next started activity, asserting it is the
     * in-call screen. It returns only once the status reads "connected", so callers can use the
     * call controls straight away; a call that never connects fails after waitFor's ten-second
     * limit.
     */
    private CallLandingActivity dial(MainActivity main, String number) throws Exception {
        ((EditText) main.findViewById(R.id.dailedNumber)).setText(number);
        main.findViewById(R.id.phone_dial).performClick();
        CallLandingActivity call = next(CallLandingActivity.class);
        waitFor(() -> "connected".equals(text(call, R.id.call_status)));
        return call;
    }

    /**
     * Reads which drawable resource the button is currently showing, through Robolectric's shadow,
     * so a toggle's state can be checked by resource id rather than by pixels.
     */
    private static int icon(View button) {
        return shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void callPlacesConnectsControlsEndsAndIsLogged() throws Exception {
        MainActivity main = signInToMain();
        CallLandingActivity call = dial(main, "100 200");
        // The space typed in "100 200" is gone both on screen and in the number the server
        // received, so the app strips it before placing the call.
        assertEquals("100200", text(call, R.id.caller_number));
        assertEquals("Unknown", text(call, R.id.caller_name));
        assertEquals("100200", server.calls.get(SUBSCRIBER));
        // The proximity service is started along with the call.
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(intent -> intent.getComponent().getClassName().equals(ProximityService.class.getName())));

        // Mute is checked at the engine as well as on the button, so the click has to reach both.
        call.findViewById(R.id.call_mute).performClick();
        assertTrue(ShadowFenvovanUAJNI.isMuted());
        assertEquals(R.drawable.ic_mic_disable, icon(call.findViewById(R.id.call_mute)));
        call.findViewById(R.id.call_loud).performClick();
        assertTrue(AppConfig.audioManager.isSpeakerphoneOn());
        assertEquals(R.drawable.ic_speaker, icon(call.findViewById(R.id.call_loud)));
        // With no Bluetooth SCO link, the first press only shows a toast; once SCO is reported on,
        // the same press switches the icon.
        call.findViewById(R.id.call_bluetooth).performClick();
        assertEquals("Bluetooth Headset Not Connected", ShadowToast.getTextOfLatestToast());
        AppConfig.audioManager.setBluetoothScoOn(true);
        call.findViewById(R.id.call_bluetooth).performClick();
        assertEquals(R.drawable.ic_bluetooth_on, icon(call.findViewById(R.id.call_bluetooth)));

        call.findViewById(R.id.call_keypad).performClick();
        assertEquals(View.VISIBLE, call.findViewById(R.id.Num_layout).getVisibility());
        // The key is looked up inside Num_layout so that the in-call keypad's own five key is
        // pressed.
        call.findViewById(R.id.Num_layout).findViewById(R.id.num_five).performClick();
        assertEquals("5", text(call, R.id.dailedNumber));
        tap(call, "Hide keypad");
        assertEquals(View.INVISIBLE, call.findViewById(R.id.Num_layout).getVisibility());

        tap(call, "Volume");
        // The volume dialog is the latest dialog; ticking the booster both stores the preference
        // and leaves the volume seek bar enabled.
        CheckBox booster = ShadowDialog.getLatestDialog().findViewById(R.id.checkbox_MicBooster);
        booster.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(AppConfig.volBoosterKey, false));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.seek_volume).isEnabled());

        tap(call, "End call");
        // Hang-up is confirmed at the server first, then the screen finishing and the mute and
        // speaker states being put back.
        waitFor(() -> server.calls.isEmpty());
        assertTrue(call.isFinishing());
        assertTrue(!ShadowFenvovanUAJNI.isMuted() && !AppConfig.audioManager.isSpeakerphoneOn());
        // The log entry is written only after the hang-up is handled, so the test waits for the
        // history list to hold exactly one row.
        waitFor(() -> ((ListView) main.findViewById(R.id.list_view)).getCount() == 1);
        assertEquals("call cleared", text(main, R.id.statusTxt));

        // A long press on backspace empties the dial field; dialling with it empty puts back the
        // last number called instead of showing nothing.
        main.findViewById(R.id.backDelete).performLongClick();
        main.findViewById(R.id.phone_dial).performClick();
        assertEquals("100200", text(main, R.id.dailedNumber));
    }

    @Test
    public void backWhileTheCallIsTryingClosesTheScreenAndStopsTheProximityService() throws Exception {
        MainActivity main = signInToMain();
        ((EditText) main.findViewById(R.id.dailedNumber)).setText("100200");
        // Held answers keep the call in its trying state, so the back key arrives before any
        // connection.
        ShadowFenvovanUAJNI.holdAnswers();
        main.findViewById(R.id.phone_dial).performClick();
        CallLandingActivity call = next(CallLandingActivity.class);
        call.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        call.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // waitFor destroys each finishing activity as a device would, so reaching isDestroyed
        // proves the back key finished the screen.
        waitFor(call::isDestroyed);
        assertEquals(ProximityService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void historyShowsTheContactsPhotoDialsFromARowAndClears() throws Exception {
        // Registers the contacts provider so 5550001 resolves to Alice, the contact with a photo.
        Robolectric.setupContentProvider(ContactsTest.DeviceContacts.class, ContactsContract.AUTHORITY);
        MainActivity main = signInToMain();
        tap(dial(main, "5550001"), "End call");
        waitFor(() -> ((ListView) main.findViewById(R.id.list_view)).getCount() == 1);
        ListView list = main.findViewById(R.id.list_view);
        View row = list.getAdapter().getView(0, null, list);
        // The row is built straight from the adapter; Robolectric describes the loaded bitmap by
        // its source, so this shows the photo came from Alice's photo URI.
        assertEquals("Bitmap for " + ContactsTest.DeviceContacts.PHOTO, shadowOf(((BitmapDrawable) ((ImageView) row.findViewById(R.id.caller_image)).getDrawable()).getBitmap()).getDescription());
        // The call icon on a history row sets the dialled number and opens the call screen.
        row.findViewById(R.id.calling_image).performClick();
        assertEquals("5550001", AppConfig.dialedNumber);
        next(CallLandingActivity.class);

        MainActivity.tabLayout.getTabAt(2).select();
        waitFor(() -> true);
        // With the third tab selected, the clear menu action empties the history list.
        shadowOf(main).clickMenuItem(R.id.action_clear);
        assertEquals(0, ((ListView) main.findViewById(R.id.list_view)).getCount());
    }
}

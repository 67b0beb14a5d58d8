/*
 * Follows sign-in from the phone number through OTP and opcode fetch to a registered main screen,
 * and each branch that stops on the way: a number refused locally or by the server, the server
 * down, a missing or wrong OTP, an unknown opcode and both servers silent. It also covers the OTP
 * read from an incoming SMS, which is taken only from the expected sender, and auto-login after a
 * restart. A refused step is shown as a toast, and no further activity is started.
 */
package com.selsafen.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.bitcom.app.R;
import com.bitcom.stubs.OperatorServer;
import com.selsafen.ui2.generic.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest extends AppFlow {

    @Test
    public void signInReachesRegisteredMainScreenWithBalance() throws Exception {
        MainActivity main = signInToMain();
        // The balance arrives separately from registration, so the test waits for it before
        // checking the screen.
        waitFor(() -> text(main, R.id.balanceTxt).length() > 0);
        assertEquals("Registered", text(main, R.id.statusTxt));
        assertEquals("USD 5.00", text(main, R.id.balanceTxt));
        assertEquals(SUBSCRIBER, text(main, R.id.toolbar_title));
        assertTrue(server.registered.contains(SUBSCRIBER));
        // The host and port stored after sign-in, joined with a colon, give back the server's
        // address.
        assertEquals(server.address, PreferenceManager.getDefaultSharedPreferences(app).getString(AppConfig.hostKey, null)
                + ":" + PreferenceManager.getDefaultSharedPreferences(app).getString(AppConfig.portKey, null));
    }

    @Test
    public void countryPickedFromListPrefixesTheNumber() throws Exception {
        SignInActivity signIn = launch(SignInActivity.class, null);
        // "(+1)" is the default country button; the third entry in the list is +49.
        tap(signIn, "(+1)");
        AlertDialog countries = ShadowAlertDialog.getLatestAlertDialog();
        countries.getListView().performItemClick(null, 2, 2);
        assertEquals("(+49)", text(signIn, R.id.countryCodeText));
        ((EditText) signIn.findViewById(R.id.phNumber)).setText(" 1701234 ");
        tap(signIn, "Sign in");
        next(StartActivity.class);
        // The spaces around the number are trimmed and the country code is put before it, so the
        // server's SMS goes to "491701234".
        assertTrue(server.sms.containsKey("491701234"));
    }

    @Test
    public void shortNumberIsRefusedAndServerFailuresAreShown() throws Exception {
        SignInActivity signIn = launch(SignInActivity.class, null);
        ((EditText) signIn.findViewById(R.id.phNumber)).setText("12345");
        tap(signIn, "Sign in");
        // Five digits are refused on the device, before any request reaches the server.
        assertEquals("Enter valid number", ShadowToast.getTextOfLatestToast());
        assertTrue(server.sms.isEmpty());

        ((EditText) signIn.findViewById(R.id.phNumber)).setText("555-1234");
        // "555-1234" passes the device's check, but the server refuses it.
        tap(signIn, "Sign in");
        waitFor(() -> "Invalid mobile number".equals(ShadowToast.getTextOfLatestToast()));

        // With the server stopped, the request fails with "Service Unavailable" and sign-in goes
        // no further.
        server.stop();
        ((EditText) signIn.findViewById(R.id.phNumber)).setText(NUMBER);
        tap(signIn, "Sign in");
        waitFor(() -> "Service Unavailable".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        StartActivity start = requestOtp();
        // An empty OTP is refused on the device; "0" is refused by the server.
        tap(start, "Submit");
        assertEquals("Please Enter OTP !", ShadowToast.getTextOfLatestToast());
        ((EditText) start.findViewById(R.id.otpNo)).setText("0");
        tap(start, "Submit");
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unknownOpcodeIsReported() throws Exception {
        server.opcodes.remove(OperatorServer.OPCODE);
        StartActivity start = requestOtp();
        ((EditText) start.findViewById(R.id.otpNo)).setText(otp());
        tap(start, "Submit");
        waitFor(() -> "Invalid opcode!".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown opcode also turns auto-login off, so the next start does not try again on its
        // own.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(AppConfig.autoLoginKey, true));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void silentServerFallsBackToTheOtherOrGivesUp() throws Exception {
        // Both the primary and backup servers point at ports where nothing answers, so the
        // fallback ends in "Service Unavailable".
        AppConfig.backupServer = deadAddress();
        AppConfig.primaryServer = deadAddress();
        StartActivity start = requestOtp();
        ((EditText) start.findViewById(R.id.otpNo)).setText(otp());
        tap(start, "Submit");
        waitFor(() -> "Service Unavailable".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());

        // With the primary server answering again, sign-in reaches a registered main screen.
        AppConfig.primaryServer = server.address;
        MainActivity main = signInToMain();
        assertEquals("Registered", text(main, R.id.statusTxt));
    }

    @Test
    public void otpArrivingBySmsIsFilledAndVerified() throws Exception {
        StartActivity start = requestOtp();
        // A message from another sender leaves the OTP field empty, even though it carries the
        // same code.
        receiveSms("OTHER", server.sms.get(SUBSCRIBER));
        assertEquals("", text(start, R.id.otpNo));
        // Extra text after the code is ignored; the filled code is submitted without a tap, so the
        // main screen follows.
        receiveSms(OperatorServer.SMS_SENDER, server.sms.get(SUBSCRIBER) + ". Valid for 10 minutes");
        assertEquals(otp(), text(start, R.id.otpNo));
        next(MainActivity.class);
    }

    @Test
    public void validationScreenTakesTheOtpFromItsSender() throws Exception {
        ValidationActivity validation = launch(ValidationActivity.class, null);
        tap(validation, "Validate");
        assertEquals("Please Enter OTP !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // This screen accepts a code from the "MM-MSGIND" sender and fills in the digits found in
        // its text.
        receiveSms("MM-MSGIND", "Your code is 4821");
        assertEquals("4821", text(validation, R.id.otpNo));
        tap(validation, "Validate");
        // Validating stores the code under the OTP key before the main screen opens.
        assertEquals("4821", PreferenceManager.getDefaultSharedPreferences(app).getString(AppConfig.otpKey, null));
        next(MainActivity.class);
    }

    @Test
    public void autoLoginGoesStraightToTheMainScreen() throws Exception {
        signInToMain();
        // After the restart, the stored sign-in takes the app straight through to a registered
        // main screen.
        startHost();
        launch(SignInActivity.class, null);
        next(StartActivity.class);
        MainActivity main = next(MainActivity.class);
        assertEquals("Registered", text(main, R.id.statusTxt));
    }
}

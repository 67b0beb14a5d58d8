/*
 * Each test gets the main screen up and then makes the operator server misbehave, checking the
 * status text, toasts and flags that follow. Calling startHost inside a test resets the app's
 * static state as a new process would, while stored preferences keep the sign-in, so
 * SignInActivity moves on through StartActivity to MainActivity by itself.
 */
package com.selsafen.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.EditText;

import com.bitcom.app.R;
import com.bitcom.stubs.OperatorServer;
import com.bitcom.stubs.ShadowFenvovanUAJNI;
import com.selsafen.ui2.generic.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registration status and the error codes the main screen handles. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppFlow {

    @Test
    public void wrongPasswordShowsInvalidAccount() throws Exception {
        signInToMain();
        // The stored password no longer matches the server's, so the auto-login after the restart
        // is refused and nothing gets registered.
        server.passwords.put(SUBSCRIBER, "changed");
        startHost();
        launch(SignInActivity.class, null);
        next(StartActivity.class);
        next(MainActivity.class);
        waitFor(() -> "Invalid Account".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Invalid Account", AppConfig.statusMessage);
        assertFalse(server.registered.contains(SUBSCRIBER));
    }

    @Test
    public void unansweredRegistrationChangesServer() throws Exception {
        // Registration is sent to a port where nothing answers, which yields the "Timeout" status.
        server.sipAddress = deadAddress();
        MainActivity main = signInToMain();
        waitFor(() -> "Timeout".equals(text(main, R.id.statusTxt)));
        // After the server is fixed and three seconds pass, the app drops auto-login, closes the
        // main screen and starts sign-in again; holdAnswers keeps the new registration answer back
        // until nextMain has the main screen up.
        server.sipAddress = server.address;
        later(3);
        assertTrue(main.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(AppConfig.autoLoginKey, true));
        ShadowFenvovanUAJNI.holdAnswers();
        next(StartActivity.class);
        later(1);
        MainActivity again = nextMain();
        assertEquals("Registered", text(again, R.id.statusTxt));
        assertTrue(server.registered.contains(SUBSCRIBER));
    }

    @Test
    public void expiredOpcodeRetriesAndRefusesCallsMeanwhile() throws Exception {
        // The opcode is marked expired, so registration fails with "Opcode Expired" and, three
        // seconds later, the app is retrying.
        server.expired.add(OperatorServer.OPCODE);
        MainActivity main = signInToMain();
        waitFor(() -> "Opcode Expired".equals(text(main, R.id.statusTxt)));
        later(3);
        assertTrue(AppConfig.retrying);

        ((EditText) main.findViewById(R.id.dailedNumber)).setText("100200");
        main.findViewById(R.id.phone_dial).performClick();
        // While retrying, the call screen finishes at once with a toast and no call reaches the
        // server.
        CallLandingActivity call = next(CallLandingActivity.class);
        assertTrue(call.isFinishing());
        assertEquals("Opcode Expired", ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls.isEmpty());

        // Once the opcode is accepted again, the next retry registers and clears the retrying
        // flag.
        server.expired.clear();
        later(3);
        waitFor(() -> "Registered".equals(text(main, R.id.statusTxt)));
        assertFalse(AppConfig.retrying);
    }
}

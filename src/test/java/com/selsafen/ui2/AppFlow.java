package com.selsafen.ui2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bitcom.app.R;
import com.bitcom.stubs.OperatorServer;
import com.bitcom.stubs.ShadowFenvovanUAJNI;
import com.fenvovan.service.SipEngineService;
import com.selsafen.ui2.generic.AppConfig;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Hosts the app as the start does: the operator server replacement, the engine stand-in and the
 * SIP service bound in-process; each test starts as a fresh process would.
 */
public abstract class AppFlow {
    protected static final String NUMBER = "5551234567";
    protected static final String SUBSCRIBER = "1" + NUMBER;
    protected OperatorServer server;
    protected Application app;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(SipEngineService.class, "callback", null);
        AppConfig.muted = false;
        AppConfig.retrying = false;
        AppConfig.loggedIn = false;
        AppConfig.connectingText = "Connecting...";
        AppConfig.dialedNumber = "";
        AppConfig.pendingNumberFlag = false;
        server = OperatorServer.start();
        SipEngineService service = Robolectric.buildService(SipEngineService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SipEngineService.class), service.onBind(null));
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Lets the main thread, the engine and the app's own threads run until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowFenvovanUAJNI.await();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    /** Runs the activity the app started next, as the device would. */
    protected <T extends Activity> T next(Class<T> type) throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view that shows the text. */
    protected static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        org.junit.Assert.assertNotNull("no " + text, view);
        view.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected StartActivity requestOtp() throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.phNumber)).setText(NUMBER);
        tap(signIn, "Sign in");
        return next(StartActivity.class);
    }

    protected String otp() {
        Matcher m = Pattern.compile("R-(\\d+)").matcher(server.sms.get(SUBSCRIBER));
        m.find();
        return m.group(1);
    }

    /** Sign-in, OTP, opcode fetch and registration, up to the main screen. */
    protected MainActivity signInToMain() throws Exception {
        StartActivity start = requestOtp();
        ((EditText) start.findViewById(R.id.otpNo)).setText(otp());
        tap(start, "Submit");
        return next(MainActivity.class);
    }
}

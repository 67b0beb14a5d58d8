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
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> running = new java.util.ArrayList<>();
    protected OperatorServer server;
    protected Application app;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(SipEngineService.class, "callback", null);
        ShadowFenvovanUAJNI.reset();
        AppConfig.libraryStarted = false;
        AppConfig.retrying = false;
        AppConfig.loggedIn = false;
        AppConfig.connectingText = "Connecting...";
        AppConfig.dialedNumber = "";
        AppConfig.pendingNumberFlag = false;
        StartActivity.progressDialog = null;
        running.clear();
        server = OperatorServer.start();
        SipEngineService service = Robolectric.buildService(SipEngineService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SipEngineService.class), service.onBind(null));
    }

    @After
    public void stopHost() throws Exception {
        ShadowFenvovanUAJNI.release();
        ShadowFenvovanUAJNI.await();
        server.stop();
    }

    /** Lets the main thread, the engine and the app's own threads run until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowFenvovanUAJNI.await();
            shadowOf(Looper.getMainLooper()).idle();
            // as the device does, a finished activity is destroyed
            for (org.robolectric.android.controller.ActivityController<?> controller : new java.util.ArrayList<>(running))
                if (controller.get().isFinishing() && running.remove(controller))
                    controller.pause().stop().destroy();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    /** Lets the given time pass on the main thread. */
    protected static void later(int seconds) throws Exception {
        waitFor(() -> true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
        waitFor(() -> true);
    }

    /** Runs the activity the app started next, as the device would. */
    protected <T extends Activity> T next(Class<T> type) throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        running.add(controller);
        return controller.setup().get();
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

    /** An address where nothing answers. */
    protected static String deadAddress() throws Exception {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return "127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** The SMS the device would receive, as SMS_RECEIVED delivers it: one GSM deliver PDU. */
    protected void receiveSms(String sender, String body) throws Exception {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.write(new byte[] {0, 4, (byte) ((sender.length() * 7 + 3) / 4), (byte) 0xD0});
        pdu.write(pack(sender));
        pdu.write(new byte[] {0, 0, 0x62, 0x21, (byte) 0x81, 0x11, 0, 0, 0, (byte) body.length()});
        pdu.write(pack(body));
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {pdu.toByteArray()});
        shadowOf(app).grantPermissions("android.permission.BROADCAST_SMS");
        app.sendBroadcast(intent);
        waitFor(() -> true);
    }

    private static byte[] pack(String text) {
        byte[] out = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++)
            for (int bit = 0; bit < 7; bit++)
                if ((text.charAt(i) >> bit & 1) != 0)
                    out[(i * 7 + bit) / 8] |= 1 << ((i * 7 + bit) % 8);
        return out;
    }

    protected StartActivity requestOtp() throws Exception {
        SignInActivity signIn = launch(SignInActivity.class, null);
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
        ShadowFenvovanUAJNI.holdAnswers();
        tap(start, "Submit");
        return nextMain();
    }

    /**
     * Runs the main screen the sign-in started, then lets the registration held since
     * holdAnswers be answered: on a device the answer comes over the network once that
     * screen is up, so it never depends on which thread wins.
     */
    protected MainActivity nextMain() throws Exception {
        MainActivity main = next(MainActivity.class);
        ShadowFenvovanUAJNI.release();
        waitFor(() -> true);
        return main;
    }
}

/*
 * Stand-in for the native SIP engine (library fenvovanUA behind com.fenvovan.stack.fenvovanUAJNI),
 * which can't be had here. Under Robolectric it replaces the JNI natives: it carries the app's
 * requests to the operator's servers (OperatorServer here) over HTTP and reports back through the
 * StackAppCallback the app set, from its own thread, as the native stack does.
 */
package com.bitcom.stubs;

import com.fenvovan.stack.StackAppCallback;
import com.fenvovan.stack.fenvovanUAJNI;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = fenvovanUAJNI.class, isInAndroidSdk = false)
public class ShadowFenvovanUAJNI {
    private static final ExecutorService engine = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "fenvovanUA");
        thread.setDaemon(true);
        return thread;
    });
    static volatile StackAppCallback callback;
    static volatile String user, password, server, opcode;
    static volatile boolean activeCall, muted, registered;
    private static final List<Runnable> held = new ArrayList<>();
    private static boolean holding;

    /** Waits until the engine has done all it was asked. */
    public static void await() throws Exception {
        engine.submit(() -> { }).get();
    }

    /** Keeps the servers' answer to each registration and call asked from now on until release(), as a slow network would. */
    public static synchronized void holdAnswers() {
        holding = true;
    }

    /** Lets the held registrations and calls go on. */
    public static synchronized void release() {
        holding = false;
        held.forEach(engine::execute);
        held.clear();
    }

    /** A new test's engine has no registration or call, as a fresh process's would. */
    public static void reset() {
        activeCall = false;
        muted = false;
        registered = false;
    }

    /** Has the engine carry out the servers' answer now, or keeps it while holding. */
    private static synchronized void answer(Runnable answer) {
        if (holding)
            held.add(answer);
        else
            engine.execute(answer);
    }

    public static boolean isMuted() {
        return muted;
    }

    @Implementation
    protected static void setCallbackObject(long pointer, StackAppCallback object) {
        callback = object;
    }

    @Implementation
    protected static int stackStart(String licence, int debug) {
        engine.execute(() -> callback.onStarted("stack started"));
        return 0;
    }

    @Implementation
    protected static int stackRestart(String address, int port) {
        registered = false;
        activeCall = false;
        return 0;
    }

    @Implementation
    protected static void stackDestroy() {
        registered = false;
        activeCall = false;
        engine.execute(() -> callback.onStopped(0));
    }

    @Implementation
    protected static int fetchOpcode(String from, String code) {
        engine.execute(() -> {
            try {
                JSONObject reply = new JSONObject(request(from, "/opcode", "code", code));
                if (reply.getInt("code") == 200)
                    callback.onFetchCallback(200, reply.getString("outBound"), reply.getString("sip"),
                            reply.getString("balance"), reply.getString("header"), reply.getString("footer"),
                            reply.getString("dp"));
                else
                    callback.onFetchCallback(500, "", "", "", "", "", "");
            } catch (Exception e) {
                callback.onFetchCallback(408, "", "", "", "", "", "");
            }
        });
        return 0;
    }

    @Implementation
    protected static int registerAccount(String userName, String pass, String domain, String outbound, String code, String phone) {
        user = userName;
        password = pass;
        server = domain;
        opcode = code;
        answer(() -> {
            int status;
            try {
                status = new JSONObject(request(server, "/register", "user", user, "password", password, "opcode", opcode)).getInt("code");
            } catch (Exception e) {
                status = 408;
            }
            registered = status == 200;
            callback.onRegCallback(status, registered ? 1 : 0, registered ? "Registered" : "Registration failed (" + status + ")");
        });
        return 0;
    }

    @Implementation
    protected static int unRegisterAccount() {
        registered = false;
        engine.execute(() -> {
            try {
                request(server, "/unregister", "user", user);
            } catch (Exception ignored) {
            }
        });
        return 0;
    }

    /** to is sip:number@domain. Calls report the call state first, then the SIP status. */
    @Implementation
    protected static int makeCall(String to, String code, String selfUri) {
        String number = to.substring(4, to.indexOf('@'));
        engine.execute(() -> callback.onCallCallback(0, 100, "Trying..."));
        answer(() -> {
            int status;
            try {
                status = registered ? new JSONObject(request(server, "/call", "user", user, "to", number)).getInt("code") : 480;
            } catch (Exception e) {
                status = 408;
            }
            activeCall = status == 200;
            if (activeCall)
                callback.onCallCallback(1, 202, "Connected");
            else
                callback.onCallCallback(2, status, "Unavailable");
        });
        return 0;
    }

    @Implementation
    protected static int hangupCall() {
        if (!activeCall)
            return -1;
        activeCall = false;
        muted = false;
        engine.execute(() -> {
            try {
                request(server, "/hangup", "user", user);
            } catch (Exception ignored) {
            }
            callback.onCallCallback(3, 200, "Call Cleared");
        });
        return 0;
    }

    @Implementation
    protected static int is_active_call() {
        return activeCall ? 1 : 0;
    }

    @Implementation
    protected static void mute(boolean on) {
        muted = on;
    }

    /** Posts the name and value pairs to a path of the server at host:port, and returns its answer. */
    static String request(String hostPort, String path, String... pairs) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2)
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(pairs[i + 1]), "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + hostPort + path).openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(3000);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return OperatorServer.read(connection.getInputStream());
    }
}

/*
 * Stand-in for the operator's servers, which can't be had here: one small HTTP server on loopback
 * that keeps its own subscribers, one-time passwords, operator codes, registrations, balances,
 * recharge pins and push tokens. The SMS that would carry an OTP is the device's part: the text it
 * "sent" is printed and kept in sms.
 */
package com.bitcom.stubs;

import com.selsafen.ui2.generic.AppConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class OperatorServer {
    /** The sender the device shows for the OTP text. */
    public static final String SMS_SENDER = "HP-MSGIND";
    /** The operator code of this build: the country's mobile code 310 and meta-data op. */
    public static final String OPCODE = "3101234";

    public final Map<String, String> sms = new ConcurrentHashMap<>();
    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    public final Map<String, Double> balances = new ConcurrentHashMap<>();
    public final Map<String, Double> pins = new ConcurrentHashMap<>();
    public final Set<String> registered = ConcurrentHashMap.newKeySet();
    public final Map<String, String> calls = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    public final Set<String> opcodes = new HashSet<>();
    /** Codes whose validity ran out: registering under one is answered 520. */
    public final Set<String> expired = ConcurrentHashMap.newKeySet();
    /** Where the operator code sends the phone to register and call; this server unless changed. */
    public volatile String sipAddress;
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    public final String address;

    private OperatorServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        address = "127.0.0.1:" + http.getAddress().getPort();
        sipAddress = address;
        opcodes.add(OPCODE);
        pins.put("1111222233", 10.0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server and points the app's server settings at it. */
    public static OperatorServer start() throws IOException {
        OperatorServer server = new OperatorServer();
        AppConfig.apiBaseUrl = "http://" + server.address + "/service/rest/v1/";
        AppConfig.serverUrl = "http://" + server.address;
        AppConfig.primaryServer = server.address;
        AppConfig.backupServer = server.address;
        AppConfig.tokenSaveUrl = "http://" + server.address + "/api/token/save";
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> in = form(exchange.getRequestURI().getRawQuery());
        in.putAll(form(read(exchange.getRequestBody())));
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        try {
            switch (path) {
                case "/service/rest/v1/subscriber/otprequest": body = otpRequest(in.get("mobileNo")); break;
                case "/service/rest/v1/subscriber/otpverify": body = otpVerify(in.get("mobileNo"), in.get("otpValue")); break;
                case "/opcode": body = opcode(in.get("code")); break;
                case "/register": body = register(in.get("user"), in.get("password"), in.get("opcode")); break;
                case "/unregister": registered.remove(in.get("user")); body = "{\"code\":200}"; break;
                case "/call": body = call(in.get("user"), in.get("to")); break;
                case "/hangup": calls.remove(in.get("user")); body = "{\"code\":200}"; break;
                case "/balance": body = String.format(Locale.US, "USD %.2f", balances.getOrDefault(in.get("user"), 0.0)); break;
                case "/RechargeUserJson.jsp": body = recharge(in.get("subscriberId"), in.get("password"), in.get("pin")); break;
                case "/api/token/save": body = saveToken(exchange.getRequestHeaders().getFirst("Authorization"), in.get("id"), in.get("regToken")); break;
                default: status = 404; body = "{\"code\":404}";
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"code\":500,\"message\":\"" + e + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String otpRequest(String mobile) throws Exception {
        if (mobile == null || !mobile.matches("\\d{6,15}"))
            return reply("400", "Invalid mobile number");
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(mobile, otp);
        String text = "Your Bitcom code is R-" + otp;
        sms.put(mobile, text);
        System.out.println("SMS to " + mobile + " from " + SMS_SENDER + ": " + text);
        return reply("200", "OTP sent to " + mobile);
    }

    private String otpVerify(String mobile, String otp) throws Exception {
        if (otp == null || !otp.equals(otps.get(mobile)))
            return reply("401", "Invalid OTP");
        otps.remove(mobile);
        if (!passwords.containsKey(mobile)) {
            passwords.put(mobile, Long.toString(random.nextLong() & Long.MAX_VALUE, 36));
            balances.put(mobile, 5.0);
        }
        JSONObject data = new JSONObject().put("username", mobile).put("password", passwords.get(mobile));
        return new JSONObject().put("code", "200").put("message", "OTP verified").put("data", data).toString();
    }

    private String opcode(String code) throws Exception {
        if (!opcodes.contains(code))
            return "{\"code\":404}";
        return new JSONObject().put("code", 200).put("sip", sipAddress).put("outBound", sipAddress)
                .put("balance", "http://" + address + "/balance?user=").put("header", "Bitcom")
                .put("footer", "Calls by Bitcom").put("dp", "1").toString();
    }

    private String register(String user, String password, String opcode) {
        if (password == null || !password.equals(passwords.get(user)) || !opcodes.contains(opcode))
            return "{\"code\":403}";
        if (expired.contains(opcode))
            return "{\"code\":520}";
        registered.add(user);
        return "{\"code\":200}";
    }

    private String call(String user, String to) {
        if (!registered.contains(user) || to == null || !to.matches("\\+?\\d+"))
            return "{\"code\":480}";
        calls.put(user, to);
        return "{\"code\":200}";
    }

    private String recharge(String user, String password, String pin) throws Exception {
        JSONObject reply = new JSONObject();
        Double value = pins.get(pin == null ? "" : pin);
        if (password == null || !password.equals(passwords.get(user)) || value == null)
            return reply.put("status", "failed").put("message", "Invalid pin").toString();
        pins.remove(pin);
        double balance = balances.merge(user, value, Double::sum);
        return reply.put("status", "success")
                .put("message", String.format(Locale.US, "Recharge successful. Balance USD %.2f", balance)).toString();
    }

    private String saveToken(String authorization, String id, String token) throws Exception {
        if (authorization == null || authorization.isEmpty() || token == null)
            return new JSONObject().put("code", 401).put("data", new JSONObject()).toString();
        if (id == null)
            id = "svc-" + (tokens.size() + 1);
        tokens.put(id, token);
        return new JSONObject().put("code", 200).put("data", new JSONObject().put("id", id)).toString();
    }

    private static String reply(String code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message).toString();
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty())
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                values.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        return values;
    }
}

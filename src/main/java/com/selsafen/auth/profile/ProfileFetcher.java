/*
 * Fetches the user's Google profile off the UI thread while a blocking progress dialog is shown.
 * startFetch records the account name, shows the dialog on StartActivity and starts a thread. That
 * thread obtains a token, requests the userinfo endpoint with it and stores the response body in
 * profileName. The dialog is closed by posting a Dismiss runnable to the UI thread. accountName is
 * set by startFetch and read by getAuthToken, so startFetch must run first.
 */
package com.selsafen.auth.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.a_2;
import com.selsafen.common.request.RequestHandler;
import com.selsafen.ui2.StartActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ProfileFetcher {

    public static String accountName;
    public static int recoveryRequestCode = 1;
    /**
     * Keeps this default when a fetch fails; on success it holds the whole response body, not a
     * parsed name.
     */
    public static String profileName ="No_data";
    private static int retryCount = 0;

    /**
     * Collects 2048-byte reads until read returns -1 and decodes only once at the end, so a UTF-8
     * character split across two reads still decodes correctly. For example, a 5000-byte body
     * might arrive as 2048, 2048 and 904 bytes.
     */
    private static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int count = is.read(buffer, 0, 2048);
        while (count >= 0) {
            out.write(buffer, 0, count);
            count = is.read(buffer, 0, 2048);
        }
        return new String(out.toByteArray(), "UTF-8");
    }
    //  Retrieves the user profile.
    public static void fetchNameFromProfileServer() {
        int responseCode;
        try {
            String token = getAuthToken();
            // Null means getAuthToken already caught and reported its failure.
            if (token != null) {
                URL url = new URL("https://www.googleapis.com/oauth2/v1/userinfo?access_token="
                                        + token);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                responseCode = con.getResponseCode();
                if (responseCode == 200) {
                    InputStream in = con.getInputStream();
                    try {
                        String body = readStream(in);
                        ProfileFetcher.profileName = body;
                    } finally {
                        // Runs even if readStream throws, so the stream and connection are
                        // released before the IOException reaches the catch below.
                        in.close();
                        con.disconnect();
                    }
                } else {
                    con.disconnect();
                    if (responseCode == 401) {
                        com.google.android.gms.auth.b.a(StartActivity.instance, token);
                        reportError(null);
                    }
                    else {
                        reportError(null);
                    }
                    // Returns early because reportError has already posted a dismiss, which skips
                    // the one at the end.
                    return;
                }
            } else {
                if (StartActivity.progressDialog != null) {
                    StartActivity.instance.runOnUiThread(new DismissDialogNoToken());
                }
            }
        } catch (IOException ex) {
            new StringBuilder("io exception fetchNameFromProfileServer ").append(ex.getMessage());
            reportError(ex);
        }
        if (StartActivity.progressDialog != null) {
            StartActivity.instance.runOnUiThread(new DismissDialogAfterFetch());
        }
    }
    private static void reportError(Exception ex) {
        if (ex != null) {
            Log.e("Google authentication", "Exception: ", ex);
        }
        if (StartActivity.progressDialog != null) {
            StartActivity.instance.runOnUiThread(new DismissDialogOnError());
        }
    }
    //  Starts to fetch profile info from web server.
    public static void startFetch(String accName) {
        accountName = accName;
        // The dialog is built and shown on the calling thread, which must therefore be able to
        // show UI. The network work then runs on a new thread, since Android forbids it on the
        // main thread.
        StartActivity.progressDialog = new ProgressDialog(StartActivity.instance);
        StartActivity.progressDialog.setMessage("Please wait loading...");
        StartActivity.progressDialog.setCanceledOnTouchOutside(false);
        StartActivity.progressDialog.setCancelable(false);
        StartActivity.progressDialog.show();
        new Thread(new FetchTask()).start();
    }
    //  Gets token.
    private static String getAuthToken() throws IOException {
        String token = null;
        try {
            token = com.google.android.gms.auth.b.a(StartActivity.instance, accountName, "oauth2:https://www.googleapis.com/auth/userinfo.profile");
        } catch (com.google.android.gms.auth.c guae) {
            new StringBuilder("Unrecoverable error ").append(guae.getMessage());
            reportError(guae);
        } catch (com.google.android.gms.auth.d ue) {
            new StringBuilder("Unrecoverable error ").append(ue.getMessage());
            reportError(ue);
            // Only this failure records the account and starts an activity for result with
            // recoveryRequestCode; every catch leaves the token null.
            RequestHandler.pendingRequest = accountName;
            StartActivity.instance.startActivityForResult(ue.a == null ? null : new Intent(ue.a),
                                                                                recoveryRequestCode);
        } catch (a_2 e) {
            new StringBuilder("Unrecoverable error ").append(e.getMessage());
            reportError(e);
        }
        return token;
    }
}

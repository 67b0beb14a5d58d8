package com.selsafen.ui2.generic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.fenvovan.service.SipEngineService;
import com.selsafen.audio.AudioModeManager;
import com.selsafen.profile.UserProfile;
import com.selsafen.ui2.contacts.CallHistoryFragment;

/**
 * Holds app-wide static state shared across screens: preference key names, server and endpoint
 * settings, the status-code text table, and mutable fields that screens use to pass data, such as
 * the dialpad root view, the dialed number and the pending-number flag. Every member is static;
 * the Activity subclass adds only an onCreate that calls super. loadProfile builds a UserProfile
 * from the default shared preferences, first writing default ports when none are stored.
 */
public final class AppConfig extends Activity {

    /**
     * Root of the inflated dialpad layout, set by DialpadFragment.onCreateView. BalanceTask,
     * showStatus, numberOnClick and setMenuVisibility find their views through it, and it stays
     * null until the first inflate.
     */
    public static View rootView = null;
    public static SipEngineService sipService = null;
    /**
     * Preference keys; loadProfile reads the user name, password, host, port, outbound host,
     * outbound port, opcode, realm and phone number entries through them.
     */
    public static String hostKey = "user_host";
    public static String userNameKey = "userName_preference";
    public static String passwordKey = "userName_password";
    public static String portKey = "userName_port";
    public static String realmKey = "realm";
    public static String opcodeKey = "opcode";
    public static String semiplatinumKey = "semiplatinum";
    public static String autoLoginKey = "user_autologin";
    public static String footerTextKey = "footer_text";
    public static String bgColorKey = "bgColor";
    public static String balanceUrlKey = "balance_url";
    public static String headerTextKey = "header_text";
    public static String settingsKey = "settings";
    public static String displayNameKey = "display_name";
    public static String outboundHostKey = "outbound_host";
    public static String outboundPortKey = "outbound_port";
    public static String actionbarColorKey = "actionbar_color";
    public static String dialpadColorKey = "dialpad_color";
    public static String callButtonColorKey = "callbutton_color";
    public static String menuColorKey = "menu_color";
    public static String emailKey = "email";
    public static String gmailFirstNameKey = "gmail_firstname";
    public static String gmailProfileUrlKey = "gmail_profileurl";
    public static Bitmap profileImage = null;
    public static double micGain = 1;
    public static double speakerGain = 1;
    public static boolean micBoosterOn = false;
    public static boolean speakerBoosterOn = false;
    public static String volBoosterKey = "ena_vol_booster";
    public static String spkBoosterKey = "ena_spk_booster";
    public static String micVolumeKey = "mic_volume";
    public static String spkVolumeKey = "spk_volume";
    /**
     * Maps status codes to display text; the static block fills it and statusText reads it.
     */
    private static SparseArray statusMessages = new SparseArray<String>();
    private static AudioModeManager utilities = new AudioModeManager();
    public static boolean libraryStarted = false;
    public static boolean connected = false;
    public static boolean active = false;
    public static String stackName = "fenvovanUA";
    /**
     * Shown in the dialpad status line as soon as its view is created.
     */
    public static String connectingText = "Connecting...";
    public static String broadcastAction = "com.vays.broadcast.main";
    /**
     * Number to call or to show. DialClickListener, ContactPickerActivity.onNumberPicked and
     * NumberSelectListener write it, and DialpadFragment.setMenuVisibility copies it into the
     * field.
     */
    public static String dialedNumber = "";
    public static CallHistoryFragment callHistory = null;
    public static AudioManager audioManager = null;
    /**
     * Set by NumberSelectListener and cleared by DialpadFragment.setMenuVisibility after it copies
     * dialedNumber, so a picked number is applied once.
     */
    public static boolean pendingNumberFlag = false;
    public static boolean loggedIn = false;
    public static int ringMode;
    public static int maxRetries = 3;
    public static boolean retrying = false;
    public static String lastValue = "";
    public static String encodedValue = "UEBzc3cwcmQ=";
    public static boolean greeted = false;
    public static boolean statusReceived = false;
    public static String statusMessage = null;
    public static String serviceIdKey = "service_id";
    public static String regidKey = "regid";
    public static String tokenSaveUrl = "https://analytics.example/api/token/save";
    public static String opcodeSaveUrl = "https://analytics.example/api/opcode/save";
    public static String greetUrl = "http://greeter.example/greet?os=android&b=";
    public static String primaryServer = "203.0.113.1:3003";
    public static String backupServer = "203.0.113.2:3008";
    public static String accountCode = "001:bbxxxx:16";
    public static String mccCode = "310";
    /**
     * Gates the debug logging in these classes; while it is false, those Log calls are skipped.
     */
    public static boolean debugEnabled = false;
    /**
     * Passed to fenvovanUA.stackRestart by RestartRunnable.
     */
    public static int restartCode = 6;
    public static String apiBaseUrl = "http://203.0.113.3:8080/service/rest/v1/";
    public static String phoneNumberKey = "phonenumber";
    public static String otpKey = "otp";
    public static String serverUrl = "http://203.0.113.4:8080";

    static {
        // Code 487 is put twice and SparseArray keeps the later value, so it reads "Call
        // Disconnected"; 2006 and 408 both map to "Timeout".
        statusMessages.put(1001, "Offline");
        statusMessages.put(202, "Connected");
        statusMessages.put(2007, "Refused");
        statusMessages.put(2009, "Ringing");
        statusMessages.put(2004, "Bye");
        statusMessages.put(487, "Disconnected");
        statusMessages.put(2006, "Timeout");
        statusMessages.put(408, "Timeout");
        statusMessages.put(0, "Trying...");
        statusMessages.put(183, "In call");
        statusMessages.put(2011, "Incoming call...");
        statusMessages.put(2012, "Ringing...");
        statusMessages.put(487, "Call Disconnected");
        statusMessages.put(403, "Invalid Account");
        statusMessages.put(520, "Opcode Expired");
        statusMessages.put(521, "Please Wait");
        statusMessages.put(503, "Server Unavailable");
    }

    public static UserProfile loadProfile(Context context) {
        UserProfile profile = new UserProfile();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        profile.userName = sp.getString(userNameKey, "");
        profile.password = sp.getString(passwordKey, "");
        profile.host = sp.getString(hostKey, "");
        try {
            // Missing or empty ports are stored as defaults before they are parsed: "345" for the
            // outbound port and "5060" for the port.
            if ("".equals(sp.getString(outboundPortKey, ""))) {
                SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
                prefs.putString(outboundPortKey, "345");
                prefs.commit();
                prefs.apply();
            }
            if ("".equals(sp.getString(portKey, ""))) {
                SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
                prefs.putString(portKey, "5060");
                prefs.commit();
                prefs.apply();
            }
            // parseInt throws on a non-numeric stored port. The catch then logs, and the profile
            // is returned with only the user name, password and host filled and enabled not set to
            // true here.
            profile.port = Integer.parseInt(sp.getString(portKey, "5060"));
            profile.outboundHost = sp.getString(outboundHostKey, "");
            profile.outboundPort = Integer.parseInt(sp.getString(outboundPortKey, "2005"));
            profile.opcode = sp.getString(opcodeKey, "");
            profile.realm = sp.getString(realmKey, "");
            profile.phoneNumber = sp.getString(phoneNumberKey, "");
            profile.enabled = true;
            if (debugEnabled)
                Log.e("userprofile", "------------>" + profile.toString());
        } catch (Exception e) {
            Log.e("exception at settingsactivity", e.getMessage());
        }

        if (debugEnabled)
            Log.e("userprof", profile.toString());
        return profile;
    }

    public static String statusText(int status_code) {
        // SparseArray.get gives null for a code not in the table: 183 gives "In call" and 999
        // gives null.
        return (String) statusMessages.get(status_code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

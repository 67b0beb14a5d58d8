/*
 * Runs a native SIP user agent inside an Android service, loading and starting it, registering the
 * stored account, and placing, muting and ending calls through static fenvovanUA calls. Events
 * from the native stack reach EngineCallback, which passes them to statusChange or getUdpResponse,
 * and those turn them into broadcasts. onCreate must run before any event arrives, since both
 * broadcast methods dereference statusBroadcast. init_lib must run before the other stack calls,
 * because it loads the library, installs the callback and starts the stack. The static callback is
 * built only once per process, so it keeps pointing at the service instance that first ran
 * init_lib.
 */
package com.fenvovan.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.fenvovan.stack.StackAppCallback;
import com.fenvovan.stack.fenvovanUA;
import com.selsafen.profile.UserProfile;
import com.selsafen.audio.AudioModeManager;
import com.selsafen.ui2.generic.AppConfig;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound in-process through LocalBinder. Native stack events come back through EngineCallback and go
 * out as broadcasts on one reused Intent.
 */
public class SipEngineService extends Service {
    /**
     * Set to true by init_lib before the library is loaded, so it is true even if loading then
     * throws; nothing in this class sets it back to false.
     */
    public static boolean ispresent = false;
    static String LIST_PREFERENCE = "optimization";
    private static final String TAG = "SipEngineService";
    /**
     * Static and created on the first init_lib only; later calls reuse it along with the service
     * it was built with.
     */
    private static EngineCallback callback;
    private final  IBinder mBinder = new LocalBinder(this);
    /**
     * Used only by getRandomNumber.
     */
    private final Random mGenerator = new Random();
    /**
     * Stays null until onCreate; its extras build up across broadcasts because the same Intent is
     * reused each time.
     */
    Intent statusBroadcast = null;

    public SipEngineService()
    {
    }

    /**
     * Returns `length` characters drawn from the seven digits below; a zero or negative length
     * gives an empty string. nextInt(7) must match the array length.
     */
    public static String generateRandomString(int length)
    {
        // A fresh unseeded Random is made on each call, separate from mGenerator.
        Random random = new Random();
        char digits[] = {
          '5', '7', '9', '6', '8', '2', '4'
        };
        String s = "";
        int i = 0;
        while(i < length) 
        {
            int j = random.nextInt(7);
            // Each pass appends one digit, so a length of 3 might give "592".
            s = (new StringBuilder()).append(s).append(digits[j]).toString();
            i++;
        }
        return s;
    }

    /**
     * Matches "samsung" anywhere in the lowercased manufacturer string; any exception thrown here
     * gives false.
     */
    public static boolean isSamsung()
    {
        try
        {
            if(Build.MANUFACTURER.toLowerCase().indexOf("samsung") != -1)
                return true;
        }
        catch(Exception exception) { }
        return false;
    }

    public void destroyService()
    {
        // Only stops the native stack; ispresent and the static callback keep their values.
        fenvovanUA.stackDestroy();
    }

    public int getRandomNumber()
    {
        // Gives a value from 0 to 99 inclusive.
        return mGenerator.nextInt(100);
    }

    /**
     * Needs onCreate to have run. Extras stay on the reused Intent, so this broadcast also carries
     * any call status set earlier. A null string throws NullPointerException from trim, which the
     * JSONException catch does not stop.
     */
    public void getUdpResponse(int status, String outBound, String sip, String balance, String header, String footer, String dp)
    {
        // The numeric status is sent both as its own extra and inside the JSON below.
        statusBroadcast.putExtra("udpstatus", status);
        JSONObject jsonobject = new JSONObject();
        try
        {
            jsonobject.put("status", status);
            jsonobject.put("sip", sip.trim());
            jsonobject.put("outBound", outBound.trim());
            jsonobject.put("balance", balance.trim());
            jsonobject.put("footer", footer.trim());
            jsonobject.put("header", header.trim());
            jsonobject.put("dp", dp.trim());
        }
        catch(JSONException jsonexception)
        {
            // Fields put before a failure stay in the object, and it is still broadcast.
            jsonexception.printStackTrace();
        }
        statusBroadcast.putExtra("udpresponse", jsonobject.toString());
        sendBroadcast(statusBroadcast);
    }

    public void hangup()
    {
        // Audio state is restored before the native hangup is issued.
        AudioModeManager.restoreAudioState();
        fenvovanUA.hangupCall();
    }

    public int init_lib()
    {
        if(AppConfig.debugEnabled)
            Log.i("SipEngineService", "Loading module...");
        ispresent = true;
        // The library name comes from AppConfig.stackName; it must be loaded before any fenvovanUA
        // call.
        System.loadLibrary(AppConfig.stackName);
        if(callback == null)
            callback = new EngineCallback(this);
        fenvovanUA.setCallbackObject(callback);
        if(AppConfig.debugEnabled)
            Log.i("SipEngineService", "Starting module..");
        // A nonzero start result is only logged, and only in debug mode; init_lib returns 0 either
        // way.
        if(fenvovanUA.stackStart("examplevoip-android", AppConfig.restartCode) != 0 && AppConfig.debugEnabled)
            Log.i("SipEngineService", "Failed starting telnet");
        return 0;
    }

    public int isActiveCall()
    {
        return fenvovanUA.is_active_call();
    }

    public void makeCall(String number, Context context)
    {
        // Audio enters call mode before dialing. Example: number 100 with domain host gives
        // sip:100@host.
        AudioModeManager.enterInCallMode();
        // The profile is reloaded on each call, so profile changes apply to the next call.
        UserProfile properties = com.selsafen.ui2.generic.AppConfig.loadProfile(context);
        fenvovanUA.makeCall((new StringBuilder()).append("sip:").append(number).append("@").append(properties.host).toString(), properties.opcode, AppConfig.accountCode);
    }

    public void mute()
    {
        fenvovanUA.mute(true);
    }

    public IBinder onBind(Intent intent)
    {
        return mBinder;
    }

    public void onCreate()
    {
        // Built with AppConfig.broadcastAction; statusChange and getUdpResponse both send this
        // Intent.
        statusBroadcast = new Intent(AppConfig.broadcastAction);
        super.onCreate();
    }

    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The system restarts the service after killing it.
        return START_STICKY;
    }

    public void register(Context context)
    {
        UserProfile properties = com.selsafen.ui2.generic.AppConfig.loadProfile(context);
        String domain = properties.host;
        // The outbound address always carries a port, for example outboundHost proxy and
        // outboundPort 5060 give proxy:5060.
        String outbound = (new StringBuilder()).append(properties.outboundHost).append(":").append(properties.outboundPort).toString();
        if(AppConfig.debugEnabled)
        {
            StringBuilder stringbuilder = (new StringBuilder()).append("............ \n------------------------------------------\nusername ===> ");
            Object args[] = new Object[6];
            args[0] = properties.userName;
            // the password is never written to the log
            args[1] = "********";
            args[2] = domain;
            args[3] = outbound;
            args[4] = properties.phoneNumber;
            args[5] = properties.opcode;
            Log.e("onregister..", stringbuilder.append(String.format("\npassword ===>%s\ndomain ===>%s\noutbound:port ===>%s\nphnumber ===>%s\nopcode ===>%s\n------------------------------------------", args)).toString());
        }
        // a non-default SIP port is appended to the domain
        if(properties.port != 5060)
            domain = (new StringBuilder()).append(properties.host).append(":").append(properties.port).toString();
        // With port 5080 and host example the domain sent is example:5080; with port 5060 it is
        // just example.
        fenvovanUA.registerAccount(properties.userName, properties.password, domain, outbound, properties.opcode, properties.phoneNumber);
        // Logged every time, whatever registerAccount did.
        Log.e("Registered..", "Registered...");
    }

    public void statusChange(int callStatus, int statusCode, String data, String from)
    {
        // These four extras overwrite the ones from the last status, but any udpstatus and
        // udpresponse extras stay on the Intent.
        statusBroadcast.putExtra("callStatus", callStatus);
        statusBroadcast.putExtra("statusCode", statusCode);
        statusBroadcast.putExtra("data", data);
        statusBroadcast.putExtra("from", from);
        sendBroadcast(statusBroadcast);
    }

    public void unMute()
    {
        fenvovanUA.mute(false);
    }

    public void unRegister()
    {
        AudioModeManager.restoreAudioState();
        fenvovanUA.unRegisterAccount();
    }

    /**
     * Gives clients in the same process direct access to the service object that created it.
     */
    public static class LocalBinder extends Binder
    {

        public LocalBinder(SipEngineService service)
        {
            this.service = service;
        }

        public SipEngineService getService()
        {
            return service;
        }

        final SipEngineService service;
    }

    /**
     * Receives native stack events and forwards the call, registration and fetch events to the
     * bound service before passing them to the superclass.
     */
    static class EngineCallback extends StackAppCallback
    {

        public EngineCallback(SipEngineService sipengineservice)
        {
            if(AppConfig.debugEnabled)
                Log.e("EngineCallback", "call back started");
            sipEngineService = sipengineservice;
        }

        public void onCallCallback(int i, int j, String s)
        {
            if(AppConfig.debugEnabled)
                Log.i("onCallCallback", (new StringBuilder()).append(i).append("--------------->").append(j).append("--------->").append(s).toString());
            // The "CALL" tag separates call events from "REG" events in the same broadcast.
            sipEngineService.statusChange(i, j, s, "CALL");
            super.onCallCallback(i, j, s);
        }

        public void onFetchCallback(int status, String outBound, String sip, String balance, 
                String header, String footer, String dp)
        {
            sipEngineService.getUdpResponse(status, outBound, sip, balance, header, footer, dp);
            super.onFetchCallback(status, outBound, sip, balance, header, footer, dp);
        }

        public void onRegCallback(int i, int j, String s)
        {
            // Logged in every mode, and it shows the connectingText from before the update.
            Log.i("onRegCallback", (new StringBuilder()).append(i).append("------").append(j).append("--->").append(AppConfig.connectingText).toString());
            // Code 200 sets the text to "Registered"; any other code shows the stack's message
            // string.
            if(i == 200)
                AppConfig.connectingText = "Registered";
            else
                AppConfig.connectingText = s;
            if(AppConfig.debugEnabled)
                Log.i("onRegCallback", (new StringBuilder()).append(i).append("------").append(j).append("--->").append(AppConfig.connectingText).toString());
            // The arguments are passed the other way round from onCallCallback, so
            // onRegCallback(200, 1, s) broadcasts callStatus 1 and statusCode 200.
            sipEngineService.statusChange(j, i, s, "REG");
            super.onRegCallback(i, j, s);
        }

        /**
         * Started, stopped and logging events are only written to the log, and only when debug is
         * on.
         */
        public void onStarted(String s)
        {
            if(AppConfig.debugEnabled)
            {
                Log.i("PJLOG", s);
                Log.e("onStarted", s);
            }
        }

        public void onStopped(int i)
        {
            if(AppConfig.debugEnabled)
                Log.e("onStopped", String.valueOf(i));
        }

        public void stackLogging(int i, String s)
        {
            if(AppConfig.debugEnabled)
                Log.i("PJLOG", s);
        }

        SipEngineService sipEngineService;
    }
}

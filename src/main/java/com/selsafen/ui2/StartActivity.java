/*
 * Drives the OTP login screen and the opcode request that follows it. onCreate binds the SIP
 * engine service, registers the UDP status and SMS receivers, copies build metadata into
 * preferences, and either jumps to MainActivity for auto-login or, with change_In_Server,
 * schedules an opcode request. An OTP typed in or read from SMS is saved and then verified on a
 * worker thread by OtpVerifyTask. On success, requestOpcode records the opcode locally and calls
 * fenvovanUA.fetchOpcode. Static fields such as opcode and progressDialog are read directly by the
 * helper runnables and receivers.
 */
package com.selsafen.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.bitcom.app.R;
import com.fenvovan.service.SipEngineService;
import com.fenvovan.stack.fenvovanUA;
import com.selsafen.common.request.RequestHandler;
import com.selsafen.db.ChatHelper;
import com.selsafen.ui2.generic.AppConfig;

public class StartActivity extends Activity {
	
	/**
	 * The opcode is loaded from preferences in onCreate and replaced by mccCode plus the operator
	 * on platinum builds. DelayedOpcodeRequest, OtpVerifySuccess and UdpStatusReceiver read it
	 * when they run.
	 */
	public static String opcode = null;
	ApplicationInfo appInfo;
	String savedHost = null;
	/**
	 * Set to the most recently created StartActivity in onCreate.
	 */
	public static StartActivity instance;
	/**
	 * The saved credentials are read in onCreate; a non-empty userName together with autoLogin
	 * skips this screen.
	 */
	public static String userName = null;;
	public static String password = null;
	String footer = null;
	String countryCodes = null;
	String header = null;
	String sipPort = null;
	String sipHost = null;
	String outboundHost = null;
	String outboundPort = null;
	boolean autoLogin = false;
	CheckBox autoLoginBox = null;
	/**
	 * Shared loading dialog that requestOpcode, UdpStatusReceiver and the reset runnables dismiss;
	 * it is separate from the local dialogs created in verifyOtp and onCreate.
	 */
	public static ProgressDialog progressDialog;
	public static String pendingOpcode=null;
	String operator = null;
	Button otpSubmitButton;
	EditText opcodeField;
	public static String PHONE_NUMBER_KEY = "phonenumber";
	public static String OTP_KEY = "otp";
	
	private CheckBox unusedBox = null;
	private final int REQUEST_CODE = 123;
	EditText otpField;
	/**
	 * UdpStatusReceiver sets this on the first failing status so that the next failure is reported
	 * as service unavailable instead of retried, and clears it when that report is made.
	 */
	boolean udpBusy = false;
	/**
	 * SmsReceiver reads an OTP only from SMS with exactly this originating address.
	 */
	String senderId = "HP-MSGIND";
	Handler handler;
	Runnable  delayedRequest;
	ChatHelper db;
	
	 /**
	  * Default preferences, assigned in onCreate; requestOpcode and OtpVerifyTask read from them,
	  * so neither may run before onCreate.
	  */
	 SharedPreferences prefs = null;

	 private ServiceConnection serviceConnection = new SipServiceConnection(this);
	 private final BroadcastReceiver smsReceiver = new SmsReceiver(this);
		private final BroadcastReceiver udpReceiver = new UdpStatusReceiver(this);
	public static Context appContext;
	
	
	 /**
	  * Button handler that saves the trimmed OTP under AppConfig.otpKey and then verifies it; an
	  * empty or blank field only shows a toast.
	  */
	 public void otpsubmit(View v) {
		 if(!otpField.getText().toString().trim().equals("")){
			 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(StartActivity.this).edit();
				editor.putString(AppConfig.otpKey, otpField.getText().toString().trim());
				editor.commit();
				editor.apply();
				
		 	verifyOtp(otpField.getText().toString().trim());
		 }else{
			 Toast.makeText(getApplicationContext(), "Please Enter OTP !", Toast.LENGTH_SHORT).show();
	 	 }
		
		}
	 
		/**
		 * Closes this screen and opens SignInActivity so a new OTP can be requested there.
		 */
		public void resend(View v){
			finish();
			Intent intent = new Intent(this, SignInActivity.class);
			startActivity(intent);
		 
		}
		
		 @Override
			public void onBackPressed() { 
				finish();
				Intent intent = new Intent(this, SignInActivity.class);
				startActivity(intent);
				if(AppConfig.connected){
					super.onBackPressed();
				}
		 }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Resumes RequestHandler's pending request only for its own request code and any result
		// other than cancelled.
		if (requestCode == RequestHandler.requestCode && resultCode != RESULT_CANCELED) {
			RequestHandler.onResult(RequestHandler.pendingRequest);
		}
	}

	/**
	 * Shows a fresh loading dialog and verifies the OTP on a new thread; OtpVerifyTask and its
	 * result runnables are responsible for dismissing that dialog.
	 */
	final void verifyOtp(final String otp){
	ProgressDialog dialog = new ProgressDialog(StartActivity.this);
	dialog.setTitle("Loading");
	dialog.setMessage("Please wait loading...");
	dialog.show();
 new Thread(new OtpVerifyTask(this, otp, dialog)).start();
	
	 }

	/**
	 * Registers with the SIP service, marks the app as connected and replaces this screen with
	 * MainActivity; AppConfig.sipService must be non-null by then.
	 */
	public final void finishLogin() {
		AppConfig.sipService.register(getApplicationContext());
		AppConfig.connected = true;
		finish();
		Intent intent =new Intent(this, MainActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.startactivity);
        // The binding is undone in onDestroy.
        bindService(new Intent(this, SipEngineService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        // Permits every operation on this thread, so StrictMode does not flag network or disk work
        // done on the UI thread.
        StrictMode.ThreadPolicy pol = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(pol);
		// Receives the status broadcasts handled by UdpStatusReceiver until onDestroy unregisters
		// it.
		this.registerReceiver(this.udpReceiver, new IntentFilter(AppConfig.broadcastAction));
       // Only broadcasters holding BROADCAST_SMS can deliver to this receiver.
       this.registerReceiver(this.smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"), "android.permission.BROADCAST_SMS", null);
       appContext = getApplicationContext();
      instance = this;
      prefs = PreferenceManager.getDefaultSharedPreferences(this);
      
    
	    savedHost = prefs.getString(AppConfig.hostKey, null);
	   
	    otpField = (EditText) findViewById(R.id.otpNo);
	    opcodeField = (EditText) findViewById(R.id.opcodeField);
	    otpSubmitButton = (Button) findViewById(R.id.otpSubmit);
	    autoLoginBox = (CheckBox) findViewById(R.id.autologin);
		
		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// These values decide the auto-login jump below; empty strings stand for no saved user.
		autoLogin = app_preferences.getBoolean(AppConfig.autoLoginKey, false);
        userName = app_preferences.getString(AppConfig.userNameKey, "");
        password = app_preferences.getString(AppConfig.passwordKey, "");
        opcode = app_preferences.getString(AppConfig.opcodeKey, null);
        
        // When the launching intent carries change_In_Server as true, an opcode request is
        // scheduled below.
        boolean changeInServer = getIntent().getBooleanExtra("change_In_Server",false);
        db = new ChatHelper(this);
       
        autoLoginBox.setOnCheckedChangeListener(new PreferenceSaveListener(this));
        
        try {
            // The manifest metadata must contain bgColor, platinum, brand and settings, plus op
            // when platinum is "true".
            appInfo = getApplicationContext().getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            String bgcolor = appInfo.metaData.get("bgColor").toString();
            String platinum = appInfo.metaData.get("platinum").toString().trim();
            brand = appInfo.metaData.getString("brand").toString();
            
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(StartActivity.this).edit();
            String tabDisable = appInfo.metaData.get("settings").toString().trim();
			// Only the exact text "true" counts. It sets operator, which replaces opcode at the
			// end of onCreate, and stores the semiplatinum flag.
			if(platinum.equals("true")){
				operator = appInfo.metaData.get("op").toString();
				editor.putBoolean(AppConfig.semiplatinumKey, true);
				editor.commit();
				editor.apply();
			}else{
				editor.putBoolean(AppConfig.semiplatinumKey, false);
				editor.commit();
				editor.apply();
			}
			
			// bgcolor comes from toString, so the text "null" is what marks an unset colour, and a
			// null value is stored in its place.
			if(bgcolor != null && !bgcolor.equals("null")){
				editor.putString(AppConfig.bgColorKey,bgcolor);
				editor.commit();
				editor.apply();
			}else{
				editor.putString(AppConfig.bgColorKey, null);
				editor.commit();
				editor.apply();
			}
			
			// settingsKey is stored as true only for the exact text "true".
			if(tabDisable.equals("true")){
				editor.putBoolean(AppConfig.settingsKey, true);
				editor.commit();
				editor.apply();
			}else{
				editor.putBoolean(AppConfig.settingsKey, false);
				editor.commit();
				editor.apply();
			}
        } catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
      if(changeInServer){
    	   // This dialog is local and is not the shared progressDialog, so the opcode path does
    	   // not dismiss it.
    	   ProgressDialog dialog = new ProgressDialog(StartActivity.this);
   			dialog.setTitle("Loading");
   			dialog.setMessage("Please wait loading...");
   			dialog.show();
    	  handler = new Handler();
    	  delayedRequest = new DelayedOpcodeRequest(this);
          // Waits 900 ms before requesting the opcode; onPause and onDestroy cancel the request if
          // the screen leaves first.
          handler.postDelayed(delayedRequest, 900);
    	 
      }
      // Auto-login finishes this screen and opens MainActivity, but the rest of onCreate still
      // runs.
      if (autoLogin && userName != null && !userName.trim().equals("")) {
  		finish();
  		Intent intent =new Intent(this, MainActivity.class);		     
  		startActivity(intent);
  		
      }
      
      // The operator code is only set for platinum builds
      if (operator != null) {
    		opcode = operator;
    		// Overrides the opcode loaded from preferences, so for example an op of "12" becomes
    		// AppConfig.mccCode followed by "12".
    		opcode = AppConfig.mccCode + opcode;
    		if(AppConfig.debugEnabled){
    	    	Log.e("opcode value", "---------------------------->" + opcode);
    	    	}
		}
		
	}
		/**
		 * Brand name read from the build metadata in onCreate.
		 */
		String brand;
		
	/**
	 * Records the opcode for the current user in the local opcode table as "pending" if that pair
	 * is not already there. If a network is up, it calls fenvovanUA.fetchOpcode with the backup
	 * server; otherwise it dismisses the shared dialog and shows a connectivity toast.
	 */
	public final void requestOpcode(String opcode) {
		Log.e("opcode value", "get string" + opcode);
		String currentUser = prefs.getString(AppConfig.userNameKey, "");
		// Quotes are doubled so the values cannot break out of the SQL literals
		db.query = "select * from opcode where opcode='" + String.valueOf(opcode).replace("'", "''")
				+ "' and userName='" + String.valueOf(currentUser).replace("'", "''") + "'";
		db.open();
		Cursor c = db.rawQuery(db.query);
		// Counting rows for the exact opcode and user pair keeps duplicates out, so a second
		// request for the same pair inserts nothing.
		int size = c.getCount();
		c.close();
		if(size==0){
		ContentValues values = new ContentValues();  
		values.put("opcode", opcode);
		values.put("userName", currentUser);
		values.put("serverSent", "pending");
		values.put("time", System.currentTimeMillis());
		db.open();
		db.insert("opcode", values);
		// When a row already exists the database stays open after the query; onDestroy closes it.
		db.database.close();
		}
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// Treated as online only when an active network exists and reports both connected and
		// available.
		boolean isConnected = (activeNetwork != null) && activeNetwork.isConnected() && activeNetwork.isAvailable();
		if (isConnected) {
			fenvovanUA.fetchOpcode(AppConfig.backupServer, opcode);	
		}else {
			// progressDialog must be set by this point, because it is dismissed without a check.
			progressDialog.dismiss();
	  		Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();			
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Cancels a pending delayed opcode request so it cannot run after the activity is gone.
		if(handler!=null){
     		handler.removeCallbacks(delayedRequest);
     	}
	    // Unregister errors are ignored, for example when a receiver was never registered.
	    try {
			unregisterReceiver(udpReceiver);
			unregisterReceiver(smsReceiver);
		} catch (Exception e) {
		}
	    
	    // Relies on db having been created in onCreate.
	    db.database.close();
	    if(progressDialog != null){
	  	  progressDialog.dismiss();
	  	  }
		unbindService(serviceConnection);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
	  	 // Leaving the screen also cancels the delayed opcode request.
	  	 if(handler!=null){
		     		handler.removeCallbacks(delayedRequest);
		     	}
		super.onPause();
	}

}

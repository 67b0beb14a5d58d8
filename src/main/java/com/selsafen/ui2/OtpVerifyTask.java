/*
 * Runs off the UI thread to verify an OTP with the server. It posts the stored mobile number and
 * the OTP as a form to the subscriber/otpverify endpoint, parses the JSON reply and hands the
 * result back to the UI thread. A "code" of "200" leads to OtpVerifySuccess, any other code to
 * OtpVerifyFailure, and any exception, whether network or JSON, to OtpServiceUnavailable.
 * Whichever of these runs dismisses the dialog passed in.
 */
package com.selsafen.ui2;

import android.app.ProgressDialog;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import com.selsafen.ui2.generic.AppConfig;

final class OtpVerifyTask implements Runnable {
final StartActivity activity;
final String otp;
final ProgressDialog dialog;
   OtpVerifyTask(StartActivity activity, String otp, ProgressDialog dialog) {
     this.activity = activity;
     this.otp = otp;
     this.dialog = dialog;
   }

   @Override
   public final void run() {
       List<NameValuePair> details = new ArrayList<NameValuePair>(2);                    
       try {
       	String url = AppConfig.apiBaseUrl+"subscriber/otpverify?";
     	HttpClient httpClient = new DefaultHttpClient(); 
     	HttpPost httpPost = new HttpPost(url); 
     	// Sends "9" as the mobile number when none has been saved.
     	details.add(new BasicNameValuePair("mobileNo", activity.prefs.getString(AppConfig.phoneNumberKey,"9")));
     	details.add(new BasicNameValuePair("otpValue", otp));
     	httpPost.setEntity(new UrlEncodedFormEntity(details));
     	HttpResponse httpResponse = httpClient.execute(httpPost); 
     	if (AppConfig.debugEnabled) {
     		Log.e("validate ", details.toString());
     	}
     	final String response = EntityUtils.toString(httpResponse.getEntity());
     	final JSONObject otpResponse = new JSONObject(response);
     	// Both "code" and "message" must be present; a missing key throws and is reported as
     	// service unavailable.
     	final String responseCode = otpResponse.getString("code");
     	final String message = otpResponse.getString("message");
     	// The code is compared as text, so only the exact string "200" counts as success.
     	if(responseCode.equals("200")){
     		activity.runOnUiThread(new OtpVerifySuccess(this,otpResponse, message));
     	}else{
     		activity.runOnUiThread(new OtpVerifyFailure(this,otpResponse));
         }
		} catch (Exception e) { 
			activity.runOnUiThread(new OtpServiceUnavailable(this));
		} 
   }
}

/*
 * Posts the mobile number as a form field to the OTP endpoint and passes the JSON reply to one of
 * three runnables on the UI thread. A code of "200" goes to OtpSuccessRunnable, any other code to
 * OtpFailureRunnable, and any exception to OtpUnavailableRunnable. All three dismiss the shared
 * progress dialog, so it should be showing when run starts. The request blocks, so run must be
 * called off the main thread.
 */
package com.selsafen.ui2;

import android.app.ProgressDialog;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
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

final class OtpRequestTask implements Runnable {
	final SignInActivity activity;
	final String mobileNo;
	final ProgressDialog dialog;

	OtpRequestTask(SignInActivity activity, String strMobile,
			ProgressDialog progressDialog) {
		this.activity = activity;
		this.mobileNo = strMobile;
		this.dialog = progressDialog;
	}

	@Override
	public void run() {

		// Only one pair is added; the capacity of 2 is just an initial size.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		try {
			String otpUrl = AppConfig.apiBaseUrl + "subscriber/otprequest?";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(otpUrl);

			nameValuePairs.add(new BasicNameValuePair("mobileNo", mobileNo));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			// The whole response body is read into a string before parsing.
			String result = EntityUtils.toString(entity);
			if (AppConfig.debugEnabled)
				Log.e("Result for login page", result);
			JSONObject jsonLoginObject = new JSONObject(result);
			String code = jsonLoginObject.getString("code");
			// message is read before the branch, so a reply without "message" ends in the catch
			// block even when code is "200".
			final String message = jsonLoginObject.getString("message");

			// code is compared as a string; getString converts a numeric 200 in the JSON to "200",
			// so both forms match.
			if (code.equals("200")) {
				// success
				activity.runOnUiThread(new OtpSuccessRunnable(this, message));
			} else {
				// failure
				activity.runOnUiThread(new OtpFailureRunnable(this,
						jsonLoginObject));
			}

		} catch (Exception e) {

			// Network errors, a non-JSON body and a missing "code" or "message" key all end here
			// with the same toast.
			activity.runOnUiThread(new OtpUnavailableRunnable(this));

		}

	}
}

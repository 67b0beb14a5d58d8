/*
 * Obtains a token from a.b(this).a and saves it under AppConfig.regidKey. It then posts the token
 * with device build details to AppConfig.tokenSaveUrl, saves the id returned on code 200 under
 * AppConfig.serviceIdKey, and passes the token to subscribeToTopics. The sentTokenToServer
 * preference records whether the outer block finished without throwing. Each run ends with a local
 * "registrationComplete" broadcast.
 */
package com.selsafen.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.d;
import com.google.android.gms.iid.a;
import com.selsafen.ui2.generic.AppConfig;

import java.io.IOException;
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

public class GcmRegistrationIntentService extends IntentService {
	SharedPreferences prefs;
	String serviceId;
	private static final String[] topics = { "global" };

	public GcmRegistrationIntentService() {
		super("RegIntentService");
	}

	/**
	 * Passes the token to pubSub.a for "/topics/" plus each entry of topics, and inside the same
	 * loop for the two fixed android paths, so the single "global" entry makes three calls. An
	 * IOException here reaches the outer catch in onHandleIntent, which records sentTokenToServer
	 * as false.
	 */
	private void subscribeToTopics(String token) throws IOException {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		d pubSub = d.a(this);
		for (String topic : topics) {
			pubSub.a(token, "/topics/" + topic);
			pubSub.a(token, "/topics/android_url");
			pubSub.a(token, "/topics/android_version_code");
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(this).edit();
		if (AppConfig.debugEnabled)
			Log.e("reg id ===> ", "GCM Registration Token: "+"try back ");
		try {
			a instanceID = a.b(this);
			String token = instanceID.a(
					"YOUR_GCM_SENDER_ID",
					"GCM", null);
			if (AppConfig.debugEnabled)
				Log.e("reg id ===> ", "GCM Registration Token: " + token);
			// The token is stored before the server post, so it stays saved even if the post
			// fails; commit writes at once and apply then queues the same edits again.
			editor.putString(AppConfig.regidKey, token);
			editor.commit();
			editor.apply();
			AppConfig.greeted = true;

			/*****************************/
			/** save the token to server **/
			/*****************************/
			try {
				prefs = PreferenceManager.getDefaultSharedPreferences(this);
				PreferenceManager.getDefaultSharedPreferences(this).edit();
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(AppConfig.tokenSaveUrl);
				httppost.setHeader("Authorization", AppConfig.encodedValue);

				// now pass parameters
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// The id is sent only after an earlier run stored one, so a first registration
				// posts without it and takes its id from the reply.
				serviceId = prefs.getString(AppConfig.serviceIdKey, null);
				if (serviceId != null)
					nameValuePairs.add(new BasicNameValuePair("id", serviceId));

				nameValuePairs.add(new BasicNameValuePair("regToken", token));

				nameValuePairs.add(new BasicNameValuePair("sdk",
						Build.VERSION.SDK_INT + ""));
				nameValuePairs.add(new BasicNameValuePair("manufacturer",
						Build.MANUFACTURER));
				nameValuePairs.add(new BasicNameValuePair("board", Build.BOARD));
				nameValuePairs.add(new BasicNameValuePair("display",
						Build.DISPLAY));
				nameValuePairs.add(new BasicNameValuePair("brand", Build.BRAND));
				nameValuePairs.add(new BasicNameValuePair("model", Build.MODEL));
				nameValuePairs.add(new BasicNameValuePair("hardware",
						Build.HARDWARE));
				nameValuePairs.add(new BasicNameValuePair("release",
						Build.VERSION.RELEASE));
				nameValuePairs.add(new BasicNameValuePair("android",
						Build.VERSION.RELEASE));
				nameValuePairs.add(new BasicNameValuePair("os", "android"));
				// "brand" appears twice in the form, first with Build.BRAND and then with the
				// fixed "INI", in that order.
				nameValuePairs.add(new BasicNameValuePair("brand", "INI"));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// Execute HTTP Post Request
				HttpResponse response = httpclient.execute(httppost);
				String json = EntityUtils.toString(response.getEntity());
				if (AppConfig.debugEnabled)
					Log.e("gcm_service_id", "json===>" + json);

				JSONObject reply = new JSONObject(json);
				// The reply must be a JSON object with an int "code" and an object "data". Data is
				// read before code is checked, so a reply without it throws into the inner catch.
				// For {"code":200,"data":{"id":"42"}} the id "42" is stored.
				JSONObject data = reply.getJSONObject("data");
				int code = reply.getInt("code");
				if (code == 200) {
					serviceId = data.getString("id");
					if (AppConfig.debugEnabled)
						Log.e("service_id ", "json===> " + serviceId);
					SharedPreferences.Editor serviceIdEditor = PreferenceManager
							.getDefaultSharedPreferences(this).edit();
					serviceIdEditor.putString(AppConfig.serviceIdKey, serviceId);
					serviceIdEditor.commit();
					serviceIdEditor.apply();
				} else {
					if (AppConfig.debugEnabled)
						Log.e("error saving token", code + "");
				}

			} catch (Exception ex) {
				// Any failure in posting or parsing is only logged, so the run still goes on to
				// subscribe to topics.
				try {
					if (AppConfig.debugEnabled)
						Log.e("Exception receive token", ex.getMessage());
				} catch (Exception ex1) {
					if (AppConfig.debugEnabled)
						Log.e("Exception receive token", ex1.getMessage());
				}
			}

			subscribeToTopics(token);

			// True here means a token was obtained and topics subscribed; it says nothing about
			// the server post.
			prefs.edit().putBoolean("sentTokenToServer", true).apply();
		} catch (Exception e) {
			if (AppConfig.debugEnabled)
				Log.d("RegIntentService", "Failed to complete token refresh", e);
			prefs.edit().putBoolean("sentTokenToServer", false).apply();
		}
		// Sent after success and failure alike, so a receiver must read sentTokenToServer to tell
		// them apart.
		Intent registrationComplete = new Intent("registrationComplete");
		LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
	}
}

/*
 * Recharges the signed-in account with a pin in the background. doInBackground posts a form to the
 * server's RechargeUserJson.jsp with the saved user name and password and the pin typed in
 * rechargepin, parses the JSON reply and returns a message string. onPostExecute dismisses
 * rechargepin's progress dialog and shows that message as a long toast.
 */
package com.selsafen.ui2;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.selsafen.ui2.generic.AppConfig;

final class RechargeTask extends AsyncTask {

    final rechargepin activity;


    RechargeTask(rechargepin activity) {
        this.activity = activity;
    }


    /**
     * Wraps requestRecharge so that any unchecked exception gives an empty string, which then
     * shows as an empty toast, instead of failing the task.
     */
    private String runRecharge() {

        try {

            return requestRecharge();

        } catch (Exception e) {

            e.printStackTrace();
        }

        return "";
    }

    private String requestRecharge() {

        Log.e("pin recharge", "***************" + activity.pref.getString(AppConfig.userNameKey, "12456"));
        List<NameValuePair> nameValuePairs = new ArrayList<>(2);

        // Spaces are stripped, so a pin typed as "1234 5678" is sent as "12345678".
        String pin = activity.pinField.getText().toString().replace(" ", "");

        try {

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(AppConfig.serverUrl + "/RechargeUserJson.jsp");

            // The saved user name goes out twice, as subscriberId and userId; a missing preference
            // sends an empty string.
            nameValuePairs.add(new BasicNameValuePair("actionId", "rechargeWithPassword"));
            nameValuePairs.add(new BasicNameValuePair("subscriberId", activity.pref.getString(AppConfig.userNameKey, "")));
            nameValuePairs.add(new BasicNameValuePair("password", activity.pref.getString(AppConfig.passwordKey, "")));
            nameValuePairs.add(new BasicNameValuePair("pin", pin));
            nameValuePairs.add(new BasicNameValuePair("userId", activity.pref.getString(AppConfig.userNameKey, "")));


            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);

            // The whole reply body is read as text and must parse as a JSON object that has a
            // status field.
            String responseText = EntityUtils.toString(response.getEntity());
            Log.e(" subscriber responce ", responseText);


            try {

                JSONObject json = new JSONObject(responseText);

                Log.e(" sampletalk recharge bin  ", json.toString());

                String result = "";
                String status = json.getString("status");

                // Only status "success" returns the server's message; any other status gives
                // "Recharge Failed!", and a missing status or message throws JSONException, which
                // also ends at the fallback below.
                if (status.equals("success")) {

                    result = json.getString("message");

                } else
                    result = "Recharge Failed!";

                return result;

            } catch (JSONException js) {

                js.printStackTrace();
                Log.e("Recharge ", js.toString());
            }


        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        }
        // Reached after a JSON error or after a ClientProtocolException or IOException, which are
        // caught and dropped.
        return "Recharge Failed!";
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Runs on the background thread; params is not read.
        return runRecharge();
    }

    @Override
    protected final void onPostExecute(Object res) {
        String status = (String) res;
        // Runs on the UI thread; runRecharge always returns a String, so the cast holds.
        activity.progressDialog.dismiss();

        Toast.makeText(activity.getApplicationContext(), status, Toast.LENGTH_LONG).show();
        Log.e(" message", "");

    }

}

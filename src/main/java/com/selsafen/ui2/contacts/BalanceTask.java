/*
 * Runs ContactUtils.fetchBalance on AsyncTask's worker thread, then on the UI thread casts the
 * result to String and writes it to labels found through AppConfig.rootView and
 * MainActivity.instance.
 */
package com.selsafen.ui2.contacts;

import android.os.AsyncTask;
import android.widget.TextView;

import com.bitcom.app.R;
import com.selsafen.ui2.MainActivity;
import com.selsafen.ui2.generic.AppConfig;
import com.selsafen.utils.ContactUtils;

// Fetches the balance in the background and shows it on the dialpad
// and in the navigation view
final class BalanceTask extends AsyncTask {
    final DialpadFragment dialpad;

    BalanceTask(DialpadFragment dialpad) {
        this.dialpad = dialpad;
    }

    protected final Object doInBackground(Object[] args) {

        return ContactUtils.fetchBalance();

    }

    protected final void onPostExecute(Object result) {
        TextView tv = (TextView) AppConfig.rootView.findViewById(R.id.balanceTxt);
        String balance = (String) result;
        tv.setText(balance);
        // The navigation label is set inside a try, so a failure there is only printed and the
        // dialpad label already set keeps its value.
        try {
            tv = (TextView) MainActivity.instance.findViewById(R.id.balance_amount_navigation);
            tv.setText(balance);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Gives the main screens a shared options menu built from main_menu. Settings, colours and
 * recharge each open their own activity, restart asks for confirmation first, and exit goes to
 * showExitDialog, which each subclass supplies. Menu ids not handled here go to the parent class.
 */
package com.selsafen.ui2.generic;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import com.bitcom.app.R;
import com.selsafen.ui2.ColorChooserActivity;
import com.selsafen.ui2.SettingsPreferenceActivity;
import com.selsafen.ui2.rechargepin;

/**
 * Base of the main screen: its options menu leads to settings, colours, recharge, restart and
 * exit.
 */
public abstract class BaseActivity extends ContactPickerActivity {

    /**
     * Called for the exit menu item; the subclass decides how exit is confirmed.
     */
    public abstract void showExitDialog();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsPreferenceActivity.class));
                return true;
            case R.id.action_colors:
                startActivity(new Intent(this, ColorChooserActivity.class));
                return true;
            case R.id.action_recharge:
                startActivity(new Intent(this, rechargepin.class));
                return true;
            case R.id.action_restart:
                // No only closes the dialog; only Yes hands over to LoadingDialogClickListener.
                new AlertDialog.Builder(this).setTitle("Restart")
                        .setMessage("Do you want to Restart ?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new LoadingDialogClickListener(this)).show();
                return true;
            case R.id.action_exit:
                showExitDialog();
                return true;
        }
        // Each handled case returns true, so only ids not matched above reach the parent.
        return super.onOptionsItemSelected(item);
    }
}

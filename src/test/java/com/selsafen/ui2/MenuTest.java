/*
 * Opens each options-menu entry from a signed-in main screen and checks where it leads: settings
 * summaries that follow stored and changed values, the colour chooser storing picks and resetting
 * them, recharge refusing an empty or already used pin, logout, and restart and exit both ending
 * the process. Screens are opened through open, which insists the menu item started the expected
 * activity, and dialogs are reached through ShadowDialog as the latest shown.
 */
package com.selsafen.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.bitcom.app.R;
import com.selsafen.colorchooser.ColorItem;
import com.selsafen.ui2.generic.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** What the main screen's options menu leads to. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppFlow {

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Clicks the menu item, then runs the activity it started, failing if that activity is not of
     * the given class.
     */
    private <T extends android.app.Activity> T open(MainActivity main, int item, Class<T> screen) throws Exception {
        shadowOf(main).clickMenuItem(item);
        return next(screen);
    }

    /**
     * Searches depth first for the first GridView under the view, or returns null if there is
     * none; the colour dialog's swatches are reached this way.
     */
    static GridView grid(View view) {
        if (view instanceof GridView)
            return (GridView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = grid(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void settingsShowAndFollowTheStoredValues() throws Exception {
        SettingsPreferenceActivity settings = open(signInToMain(), R.id.action_settings, SettingsPreferenceActivity.class);
        SettingsFragment fragment = (SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference optimization = (ListPreference) fragment.findPreference("optimization");
        // Both summaries are filled from the stored values as soon as the screen is shown.
        assertEquals("Balanced", optimization.getSummary());
        CheckBoxPreference echo = (CheckBoxPreference) fragment.findPreference("echo");
        assertEquals("Enabled", echo.getSummary());

        // Unchecking echo replaces the summary with its prompt text.
        echo.setChecked(false);
        assertEquals("Select AcousticEchoCanceler", echo.getSummary());
        // The change listener accepts "3" and sets the summary to "High quality"; a value of "9"
        // shows "Low bandwidth", and its result is not checked.
        assertTrue(optimization.getOnPreferenceChangeListener().onPreferenceChange(optimization, "3"));
        assertEquals("High quality", optimization.getSummary());
        optimization.getOnPreferenceChangeListener().onPreferenceChange(optimization, "9");
        assertEquals("Low bandwidth", optimization.getSummary());
    }

    @Test
    public void coloursArePickedStoredAndReset() throws Exception {
        ColorChooserActivity colours = open(signInToMain(), R.id.action_colors, ColorChooserActivity.class);
        ListView list = colours.findViewById(R.id.color_list_view);
        // Five colour rows; row 4 stores under the dialpad key and row 1 under the action bar key.
        assertEquals(5, list.getCount());
        list.performItemClick(null, 4, 4);
        waitFor(() -> true);
        GridView swatches = grid(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The fifth swatch's value is stored in preferences and is also shown by the row's item at
        // once.
        swatches.performItemClick(null, 4, 4);
        int red = 0xFFC62828;
        assertEquals(red, prefs().getInt(AppConfig.dialpadColorKey, 0));
        assertEquals(red, ((ColorItem) list.getAdapter().getItem(4)).color);

        list.performItemClick(null, 1, 1);
        waitFor(() -> true);
        grid(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 4, 4);
        assertEquals(red, prefs().getInt(AppConfig.actionbarColorKey, 0));

        // Reset writes back the resource colours for both keys that were changed.
        tap(colours, "Reset colours");
        assertEquals(colours.getResources().getColor(R.color.actionbar_color), prefs().getInt(AppConfig.actionbarColorKey, 0));
        assertEquals(colours.getResources().getColor(R.color.dialPadBG), prefs().getInt(AppConfig.dialpadColorKey, 0));
    }

    @Test
    public void rechargeRefusesEmptyAndBadPinsAndAddsAGoodOne() throws Exception {
        rechargepin recharge = open(signInToMain(), R.id.action_recharge, rechargepin.class);
        tap(recharge, "Recharge");
        // An empty pin shows a dialog with the message rather than a toast.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please enter pin Number !"));

        ((EditText) recharge.findViewById(R.id.rechargepin)).setText("1111 2222 33");
        tap(recharge, "Recharge");
        waitFor(() -> "Recharge successful. Balance USD 15.00".equals(ShadowToast.getTextOfLatestToast()));
        // The same pin, still in the field, is refused a second time and the balance stays at 15.
        tap(recharge, "Recharge");
        waitFor(() -> "Recharge Failed!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(15.0, server.balances.get(SUBSCRIBER), 0);
    }

    @Test
    public void logoutReturnsToSignInWithoutAutoLogin() throws Exception {
        MainActivity main = signInToMain();
        // Logout finishes the main screen, returns to sign-in and turns auto-login off.
        shadowOf(main).clickMenuItem(R.id.action_logout);
        next(SignInActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(prefs().getBoolean(AppConfig.autoLoginKey, true));
    }

    @Test
    public void restartAndExitEndTheProcess() throws Exception {
        MainActivity main = signInToMain();
        shadowOf(main).clickMenuItem(R.id.action_restart);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Three seconds after the restart is confirmed, the main screen has finished and the
        // process has been killed.
        later(3);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // The kill record is cleared so the exit check below can only pass on a new kill.
        ShadowProcess.clearKilledProcesses();
        MainActivity again = signInToMain();
        // Back asks for confirmation; confirming unregisters from the server before the process is
        // killed.
        again.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !server.registered.contains(SUBSCRIBER));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
